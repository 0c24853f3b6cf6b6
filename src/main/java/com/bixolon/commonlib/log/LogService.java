/*
 * Exposes native logging and byte-dump calls, and configures them once when the class is first
 * initialised. The static initialiser reads a properties file from external storage and turns its
 * keys into flags, limits, a path and a file-name prefix. It then calls InitDebugLog and
 * SetBinaryLogEnable before any static call from other code can run. A missing or unreadable file
 * leaves these init calls unmade and reports the failure through LogE.
 */
package com.bixolon.commonlib.log;

import android.os.Environment;

import com.bixolon.commonlib.common.BXLHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The LogService class
 */
@SuppressWarnings("SpellCheckingInspection")
public abstract class LogService {

    public static native void InitDebugLog(boolean isUseDebugFlag, boolean isFileLog, int nFlag, int nLimitDumpTxSize, int nLimitDumpRxSize, int nLimitNumFile, int nLimitDeleteTime, String strRemainPath, String strPreString);

    public static native void InitDebugLog(boolean isUseDebugFlag, boolean isFileLog, int nFlag);

    public static native void SetBinaryLogEnable(boolean isBinaryLog);

    public static native void LogE(int nTabCount, String TAG, String format);

    public static native void LogW(int nTabCount, String TAG, String format);

    public static native void LogI(int nTabCount, String TAG, String format);

    public static native void LogD(int nTabCount, String TAG, String format);

    public static native void LogV(int nTabCount, String TAG, String format);

    public static native void DumpTx(String hint, byte[] data, int dataSize);

    public static native void DumpRx(String hint, byte[] data, int dataSize);

    static {
        try {
            String path = Environment.getExternalStorageDirectory() + "/BxlLog.ini";
            boolean isUseDebugFlag;
            boolean isFileLog;
            boolean isBinaryLog;
            // Numeric limits stay zero when their key is absent, and the default path is kept
            // unless LOG_PATH is non-empty.
            int nFlag = 0;
            int nLimitDumpTxSize = 0;
            int nLimitDumpRxSize = 0;
            int nLimitNumFile = 0;
            int nLimitDeleteTime = 0;
            String strRemainPath = "/sdcard/bixolon";
            String strPreString = "";

            Properties properties = new Properties();
            // A missing file throws FileNotFoundException, which is an IOException, so control
            // jumps to the catch and no init call is made.
            FileInputStream fileInputStream = new FileInputStream(path);
            try {
                properties.load(fileInputStream);
            } finally {
                fileInputStream.close();
            }

            String val = properties.getProperty("DEBUG_LOG_ENABLE");
            // Only the exact spellings TRUE and true enable a flag; True, yes, 1 or a missing key
            // all leave it false.
            isUseDebugFlag = (val != null) && (val.equals("TRUE") || val.equals("true"));

            val = properties.getProperty("FILE_LOG_ENABLE");
            isFileLog = (val != null) && (val.equals("TRUE") || val.equals("true"));

            val = properties.getProperty("BIN_LOG_ENABLE");
            isBinaryLog = (val != null) && (val.equals("TRUE") || val.equals("true"));

            val = properties.getProperty("LOG_LEVEL");
            if(val != null){nFlag = BXLHelper.ToInt(val);}

            val = properties.getProperty("DUMP_TX");
            if (val != null) {
                nLimitDumpTxSize = BXLHelper.ToInt(val);
            }

            val = properties.getProperty("DUMP_RX");
            if (val != null) {
                nLimitDumpRxSize = BXLHelper.ToInt(val);
            }

            val = properties.getProperty("LOG_FILE_SIZE");
            if (val != null) {
                // The LOG_FILE_SIZE value is passed as the nLimitNumFile argument, and all present
                // numbers go through the native ToInt.
                nLimitNumFile = BXLHelper.ToInt(val);
            }

            val = properties.getProperty("DELETE_DAY");
            if (val != null) {
                nLimitDeleteTime = BXLHelper.ToInt(val);
            }

            val = properties.getProperty("LOG_PATH");
            if (val != null && !val.isEmpty()) {
                strRemainPath = val;
            }

            val = properties.getProperty("LOG_FILE_NAME");
            if (val != null && !val.isEmpty()) {
                strPreString = val;
            }

            // Without a non-empty LOG_FILE_NAME the short overload is used, so the dump limits,
            // file limit, delete time and path read above are not passed on.
            if (strPreString.isEmpty()) {
                InitDebugLog(isUseDebugFlag, isFileLog, nFlag);
            } else {
                InitDebugLog(isUseDebugFlag, isFileLog, nFlag, nLimitDumpTxSize, nLimitDumpRxSize, nLimitNumFile, nLimitDeleteTime, strRemainPath, strPreString);
            }
            // Runs on both branches, after InitDebugLog.
            SetBinaryLogEnable(isBinaryLog);

        } catch (IOException ex) {
            String errMsg = "INI load fail : " + ex;
            LogE(1, "LogService", errMsg);
        }
    }
}
