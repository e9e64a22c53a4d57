/*
 * Keeps one open book chapter in memory and reads it a line at a time in either direction.
 * openBookAt sets the folder, file and position, then loadChunks reads the chapter's .nb file
 * whole into a char array held in chunkCache through a WeakReference. getChars returns that array,
 * reading the file again if the array was collected. readNextLine and readPreviousLine both move
 * the shared position field.
 */
package com.dortara.shuhuang.utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BookManager {
    private static final String TAG = "BookManager";
    /**
     * Volatile so that getInstance's double-checked locking hands other threads a fully built
     * instance.
     */
    private static volatile BookManager instance;
    /**
     * Keyed by folder and file name, so same-named chapters of two books stay apart.
     */
    private Map<String, CachedChunk> chunkCache = new HashMap<>();
    private String folderName;
    private String fileName;
    /**
     * Char index in the open chapter; it reaches totalLength after the last line going forward and
     * -1 going backward.
     */
    private long position;
    private long totalLength;

    public class CachedChunk {
        private long size;
        private WeakReference<char[]> chunkRef;

        public WeakReference<char[]> getChunkRef() {
            return chunkRef;
        }

        public void setChunkRef(WeakReference<char[]> chunkRef) {
            this.chunkRef = chunkRef;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }

    public static BookManager getInstance() {
        if (instance == null) {
            synchronized (BookManager.class) {
                if (instance == null) {
                    instance = new BookManager();
                }
            }
        }
        return instance;
    }

    public boolean openBook(String folderName, String fileName) {
        return openBookAt(folderName, fileName, 0L);
    }

    /**
     * When the .nb file is missing this returns false and keeps the current book; otherwise it
     * switches, resetting position even for the chapter already open.
     */
    public boolean openBookAt(String folderName, String fileName, long position) {
        if (new File(Constant.BOOK_CACHE_PATH + folderName + File.separator + fileName + ".nb").exists()) {
            this.folderName = folderName;
            this.fileName = fileName;
            this.position = position;

            loadChunks();

            return true;
        }
        return false;
    }

    /**
     * The open chapter's key in chunkCache: its folder and file name.
     */
    private String chunkKey() {
        return folderName + File.separator + fileName;
    }

    private void loadChunks() {
        // A chapter already cached only restores totalLength from its stored size and is not read
        // from disk again.
        if (!chunkCache.containsKey(chunkKey())) {
            CachedChunk cachedChunk = new CachedChunk();
            File file = getBookFile(folderName, fileName);
            String content = FileUtils.getFileContent(file);
            char[] chars = content.toCharArray();
            cachedChunk.setSize(chars.length);
            cachedChunk.setChunkRef(new WeakReference<>(chars));
            chunkCache.put(chunkKey(), cachedChunk);

            totalLength = cachedChunk.getSize();
        } else {
            totalLength = chunkCache.get(chunkKey()).getSize();
        }
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getPosition() {
        return this.position;
    }

    /**
     * Scans back from position, whose char is part of the line, to the nearest earlier newline. On
     * "ab\ncd" from 4 it returns "cd" and leaves position at 2, on that newline; the next call
     * passes that newline, returns "ab\n" and sets position to -1, and after that it returns null.
     */
    public String readPreviousLine() {
        if (position >= 0L) {
            int i = (int) position;
            int end = i;
            char[] chars = getChars();
            while (end >= 0) {
                String one = "" + chars[end];
                if (one.equals("\n")) {
                    if (end != i) {
                        position = end;
                        break;
                    }
                }
                end--;
            }
            if (end < 0) {
                end = 0;
                position = -1;
            } else {
                end++;
            }
            return new String(chars, end, i + 1 - end);
        }
        return null;
    }

    /**
     * On "ab\ncd" from 0 it returns "ab\n" and sets position to 3; the next call returns "cd" and
     * stops at totalLength, and after that it returns null. A newline at the start index does not
     * end the line.
     */
    public String readNextLine() {
        if (position < totalLength) {
            int i = (int) position;
            int end = i;
            char[] chars = getChars();
            while (end < totalLength) {
                String one = "" + chars[end];
                if (one.equals("\n")) {
                    if (i != end) {
                        end++;
                        position = end;
                        break;
                    }
                }
                end++;
            }
            // A last line without a newline ends the text.
            position = end;
            return new String(chars, i, end - i);
        }
        return null;
    }

    public char[] getChars() {
        char[] chars;
        if (chunkCache.size() == 0) {
            // With nothing cached, a one-element array still lets index 0 be read.
            chars = new char[1];
        } else {
            chars = chunkCache.get(chunkKey()).getChunkRef().get();
            // 如果chunk已经被回收，重新加载
            if (chars == null) {
                File file = getBookFile(folderName, fileName);
                String content = FileUtils.getFileContent(file);
                chars = content.toCharArray();
                chunkCache.get(chunkKey()).setChunkRef(new WeakReference<>(chars));
            }
        }
        return chars;
    }

    public long getTotalLength() {
        return totalLength;
    }

    /**
     * Empties the cache for every chapter; folderName and fileName stay set.
     */
    public void clear() {
        chunkCache.clear();
        position = 0L;
        totalLength = 0L;
    }

    public static File getBookFile(String folderName, String fileName) {
        return FileUtils.getFile(Constant.BOOK_CACHE_PATH + folderName + File.separator + fileName + ".nb");
    }

    public static long getBookLength(String folderName) {
        return FileUtils.getFolderSize(FileUtils.getFolder(Constant.BOOK_CACHE_PATH + folderName));
    }

    public static boolean isBookCached(String folderName, String fileName) {
        File file = new File(Constant.BOOK_CACHE_PATH + folderName + File.separator + fileName + ".nb");
        if (!file.exists()) {
            // 文件不存在
            return false;
        }
        // Half the length in bytes must exceed 100: 202 bytes gives 101 and counts as cached,
        // while 200 bytes does not.
        long length = file.length() / 2;
        if (length > 100L) {
            // 文件已缓存
            return true;
        }
        return false;
    }

}
