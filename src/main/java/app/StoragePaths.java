/*
 * Builds fixed paths under external storage: a root folder, its export, log and apk subfolders, an
 * array of all four folders, and a properties file in the root.
 */
package app;

import android.os.Environment;

/**
 * 文件存储路径管理
 */
public class StoragePaths {
    /**
     * Computed once when the class loads, so these paths stay fixed for the life of the process.
     */
    public static final String rootDir = Environment.getExternalStorageDirectory() + "/tcsl_operate_paltform";
    public static final String exportDir = rootDir + "/export";
    public static final String logDir = rootDir + "/log";
    public static final String apkDir = rootDir + "/apk";
    public static final String[] allDirs = {rootDir, exportDir, logDir, apkDir};
    public static final String codePropertiesFile = rootDir + "/code.properties";
}
