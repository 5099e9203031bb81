/*
 * Central constants shared across the app: the semicolon-separated parameter line format and its
 * default values, the name and folder of the parameter file kept in internal storage, and the
 * server addresses of the M3U playlists and of the logo folder.
 */
package com.lormevio.maroc.radiotuner.utils;

public class ConstantUtils {

    public static final String DELIMITER_TXT = ";";
    /**
     * Default parameter line, matching BUFFER_DEFAULT, PAUSE_DEFAULT and UPDATE_DEFAULT in that
     * order; M3uParserUtils reads the three fields as buffer time, pause time and update.
     */
    public static final String INIT_BODY_PARAM = "300;0;1";
    public static final int BUFFER_DEFAULT = 300;
    public static final int PAUSE_DEFAULT = 0;
    public static final String FILE_PARAM_PROPERTIES = "radiotuneralgerie.properties";
    public static final String PARAM_DIR = "config";
    public static final int UPDATE_DEFAULT = 1;
    public static final String FR_RADIO_URL = "http://203.0.113.10/casa/ma/dz2logobis3.m3u";
    public static final String BG_RADIO_URL = "http://203.0.113.10/casa/ma/dz3logobis3.m3u";
    public static final String CN_RADIO_URL = "http://203.0.113.10/casa/ma/dz4logobis3.m3u";
    public static final String MA_RADIO_URL = "http://203.0.113.10/casa/ma/ma1logobis3.m3u";
    public static final String AR_TV_URL ="http://203.0.113.10/casa/ma/artvbis3.m3u";
    public static final String FR_TV_URL ="http://203.0.113.10/casa/ma/frtvbis3.m3u";
    public static final String US_TV_URL ="http://203.0.113.10/casa/ma/ustvbis3.m3u";
    public static final String SERIE_TV_URL ="http://203.0.113.10/casa/ma/serietvbis3.m3u";
    public static final String MA_TV_URL ="http://203.0.113.10/casa/ma/matvlogobis3.m3u";
    public static final String MO_TV_URL ="http://203.0.113.10/casa/ma/dzfilmotcbis3.m3u";
    public static final String MO_ANIME_TV_URL ="http://203.0.113.10/casa/ma/dzanimefilmotcbis3.m3u";
    public static final String URL_SERVER_MAIN ="http://203.0.113.10/casa/ma/";
    /**
     * Prefix joined to the logo token of each #EXTINF line by M3uParserUtils.
     */
    public static final String LOGO_DIR ="http://203.0.113.10/casa/logos/";
}
