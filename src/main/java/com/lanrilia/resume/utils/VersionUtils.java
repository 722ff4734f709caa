/*
 * Orders dotted version strings by comparing each segment as an integer, left to right, treating
 * missing segments as 0.
 */
package com.lanrilia.resume.utils;

public class VersionUtils {

    /**
     * 比较版本号，如 1.0.10 与 1.0.9
     *
     * @return 1：version1 较新；0：相同；-1：version1 较旧
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            // Numeric parsing makes 1.0.10 newer than 1.0.9 (10 > 9), and padding with 0 makes 1.0
            // equal 1.0.0; a non-numeric segment throws NumberFormatException.
            int v1 = i < parts1.length ? Integer.parseInt(parts1[i].trim()) : 0;
            int v2 = i < parts2.length ? Integer.parseInt(parts2[i].trim()) : 0;
            if (v1 != v2) {
                return v1 > v2 ? 1 : -1;
            }
        }
        return 0;
    }
}
