package com.dortara.shuhuang.utils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class FileUtils {

    /**
     * The whole text of the file, line breaks kept. A read error gives what was read before it;
     * a missing file gives "".
     */
    public static String getFileContent(File file) {
        StringBuilder content = new StringBuilder();
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                content.append(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return content.toString();
    }

    /**
     * The file at the path, with its parent folders made; the file itself is not created.
     */
    public static File getFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    /**
     * The folder at the path, made if it does not exist.
     */
    public static File getFolder(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * Total size in bytes of the files under the folder, sub-folders included.
     */
    public static long getFolderSize(File folder) {
        long size = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    /**
     * Deletes the file, or the folder with everything in it. A missing path is left alone.
     */
    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
