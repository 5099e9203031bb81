package com.lormevio.maroc.radiotuner.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lormevio.maroc.radiotuner.dtos.RadioDto;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.List;

public class M3uParserUtilsTest {

    private static List<RadioDto> parse(String playlist) throws Exception {
        return M3uParserUtils.loadListFromReader(new BufferedReader(new StringReader(playlist)));
    }

    @Test
    public void extinfFieldsStandAtTheirTokensAndTheNameAfterTheLastComma() throws Exception {
        List<RadioDto> radios = parse("#EXTM3U\n#EXTINF:-1 radio tvg-freq=\"101.5\" tvg-logo=\"x.png\" group-title=\"News\",Radio, Casa\nhttp://host/a.mp3\n");
        assertEquals(1, radios.size());
        assertEquals(" Casa", radios.get(0).getName());
        assertEquals("101.5", radios.get(0).getFrequency());
        assertEquals(ConstantUtils.LOGO_DIR + "x.png", radios.get(0).getUrlImg());
        assertEquals("http://host/a.mp3", radios.get(0).getUrl());
    }

    @Test
    public void metadataCarriesToEachFollowingUrlAndAUrlBeforeAnyExtinfHasNone() throws Exception {
        List<RadioDto> radios = parse("http://host/0.mp3\n#EXTINF:-1 tv f=\"1\" l=\"a.png\" g=\"G\",One\nhttp://host/1.ts\n# comment\nhttp://host/2.ts\n");
        assertEquals(3, radios.size());
        assertNull(radios.get(0).getName());
        assertNull(radios.get(0).getUrlImg());
        assertEquals("One", radios.get(1).getName());
        assertEquals("One", radios.get(2).getName());
        assertEquals("http://host/2.ts", radios.get(2).getUrl());
    }
}
