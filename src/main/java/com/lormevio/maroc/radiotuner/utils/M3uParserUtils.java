/*
 * Loads radio and TV lists from M3U playlists bundled as app assets, and reads or writes a
 * parameter file in the app's internal config folder. Playlist parsing carries state: each #EXTINF
 * line sets the name, frequency, logo and category given to every following http line until the
 * next #EXTINF. The parameter line holds three semicolon-separated integers for buffer time, pause
 * time and update. Caught read failures give callers an empty list or a default ParametersDto
 * instead of an exception.
 */
package com.lormevio.maroc.radiotuner.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.lormevio.maroc.radiotuner.dtos.ParametersDto;
import com.lormevio.maroc.radiotuner.dtos.RadioDto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class M3uParserUtils {

    private static final String EXTINF = "#EXTINF:";
    /**
     * Splits on runs of spaces and double quotes, so quoted values become tokens of their own.
     */
    private static final String REGEX_PATTERN = "[ \"]+";
    private static final String HTTP = "http";
    private static final String VIRGULE = ",";

    public static List<RadioDto> loadRadioDataFromFile(final Resources resource, final String fileName) {
        return extractDataFromLocalFile(resource, fileName);
    }

    public static ParametersDto loadRadioParameterDataFromFile(final Context context, final String fileName) {
        return extractParameterDataFromLocalFile(context, fileName);
    }

    /**
     * Writes under the app's internal files directory. With overwrite false
     * an existing file is kept, so defaults are seeded only once. Errors are printed and dropped.
     */
    public static void writeFileOnInternalStorage(Context context, String sFileName, String sBody, boolean overwrite) {
        File dir = new File(context.getFilesDir(), ConstantUtils.PARAM_DIR);
        if (!dir.exists()) {
            dir.mkdir();
        }
        try {
            File file = new File(dir, sFileName);
            // FileWriter truncates an existing file, so with overwrite true the old content is
            // fully replaced by sBody.
            if (!file.exists() || overwrite) {
                FileWriter writer = new FileWriter(file);
                writer.append(sBody);
                writer.flush();
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ParametersDto extractParameterDataFromLocalFile(final Context context, final String fileName) {

        BufferedReader in = null;
        // Returned unchanged when the file is missing or a line cannot be parsed, because the
        // reader's result is only assigned on success.
        ParametersDto data = new ParametersDto();

        File dir = new File(context.getFilesDir(), ConstantUtils.PARAM_DIR);
        try {
            File file = new File(dir, fileName);
            FileReader reader = new FileReader(file);
            in = new BufferedReader(reader);
            data = loadParameterFromReader(in);
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private static ParametersDto loadParameterFromReader(BufferedReader in) throws IOException {
        ParametersDto data = new ParametersDto();
        String line;
        // Every line overwrites all three fields, so the last line wins; "300;0;1" gives buffer
        // 300, pause 0 and update 1, while fewer than three fields or a non-number throws and
        // leaves the caller's default.
        while ((line = in.readLine()) != null) {
            String[] fields = line.split(ConstantUtils.DELIMITER_TXT);
            data.setBufferTime(Integer.parseInt(fields[0]));
            data.setPauseTime(Integer.parseInt(fields[1]));
            data.setUpdate(Integer.parseInt(fields[2]));
        }
        return data;
    }

    private static List<RadioDto> extractDataFromLocalFile(final Resources resource, final String fileName) {
        AssetManager assetManager = resource.getAssets();
        BufferedReader in = null;
        List<RadioDto> inputs = new ArrayList<>();

        try {
            InputStream is = assetManager.open(fileName);
            in = new BufferedReader(new InputStreamReader(is));
            // Assigned only if the whole read succeeds, so an IOException part way through yields
            // an empty list, not a partial one.
            inputs = loadListFromReader(in);
        } catch (IOException e) {

        }
        finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {

                }
            }
        }
        return inputs;
    }

    public static List<RadioDto> loadListFromReader(BufferedReader in) throws IOException {
        String line;
        // These persist across lines; an http line before any #EXTINF gets null fields.
        String name = null;
        String frenquency = null;
        String category = null;
        String urlImg = null;
        List<RadioDto> inputs = new ArrayList<>();

        while ((line = in.readLine()) != null) {
            if (line.startsWith(EXTINF)) {
                // The name follows the last comma; frequency, logo and category sit at fixed token positions
                name = line.substring(line.lastIndexOf(VIRGULE) +1, line.length());
                // For "#EXTINF:-1 a b 98.5 c logo.png d Pop e,Radio X" this gives frequency 98.5,
                // logo LOGO_DIR + logo.png, category Pop and name Radio X; with no comma the name
                // is the whole line, and fewer than eight tokens throws
                // ArrayIndexOutOfBoundsException, which the IOException handler above does not
                // catch.
                frenquency = line.split(REGEX_PATTERN)[3];
                category = line.split(REGEX_PATTERN)[7];
                urlImg = ConstantUtils.LOGO_DIR + line.split(REGEX_PATTERN)[5];
            }
            // Lines that are neither #EXTINF nor http, such as #EXTM3U or blanks, are skipped, and
            // several URLs after one #EXTINF each become an entry sharing its metadata.
            if (line.startsWith(HTTP)) {
                RadioDto radioDto = new RadioDto();
                radioDto.setName(name);
                radioDto.setFrequency(frenquency);
                radioDto.setUrl(line);
                radioDto.setCategory(category);
                radioDto.setUrlImg(urlImg);
                inputs.add(radioDto);
            }
        }
        return inputs;
    }
}
