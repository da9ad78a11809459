/*
 * Declares the persistence operations for FileLogCard rows, addressed by share id, file key and
 * event type, with file status, refresh time, file name and expiry time as the fields that can be
 * updated. Reads come in two forms: LiveData results delivered to observers, and plain List or
 * entity results returned on the calling thread. Event type is passed as the enum in some methods
 * and as a String in others, so callers must match each signature.
 */
package com.samsung.android.privacy.data;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface FileLogCardDao {
    long insert(FileLogCard fileLog);

    List<Long> insert(List<FileLogCard> fileLogs);

    LiveData<List<FileLogCard>> load(FileLogCard.FileStatus fileStatus, FileLogCard.EventType eventType);

    LiveData<List<FileLogCard>> load(String shareId);

    LiveData<List<FileLogCard>> load(String shareId, FileLogCard.EventType eventType);

    /**
     * These overloads differ by which filters and paging parameters they take; with several
     * String, enum and numeric parameters in a row, arguments must follow the declared order
     * exactly.
     */
    LiveData<List<FileLogCard>> load(String shareId, FileLogCard.EventType eventType, long lastRefreshTime, int limit, int offset);

    LiveData<List<FileLogCard>> load(String shareId, FileLogCard.EventType eventType, long lastRefreshTime, List<? extends FileLogCard.FileStatus> fileStatusList, int limit, int offset);

    LiveData<List<FileLogCard>> load(String shareId, FileLogCard.EventType eventType, long lastRefreshTime, List<? extends FileLogCard.FileStatus> fileStatusList);

    /**
     * Unlike the overloads above, this one takes the event type as a String and emits a single
     * FileLogCard rather than a list.
     */
    LiveData<FileLogCard> load(String shareId, String fileKey, String eventType);

    LiveData<FileLogCard> loadOldestPendingTransaction(String shareId, FileLogCard.EventType eventType, List<? extends FileLogCard.FileStatus> fileStatusList);

    LiveData<FileLogCard> loadClosestExpirationFile(String shareId, FileLogCard.EventType eventType, long lastRefreshTime, List<? extends FileLogCard.FileStatus> fileStatusList);

    List<FileLogCard> get();

    List<FileLogCard> getByFileStatus(List<? extends FileLogCard.FileStatus> fileStatusList);

    List<FileLogCard> get(String shareId);

    List<FileLogCard> getByFileKey(String shareId, String fileKey);

    /**
     * Synchronous counterpart of the single-card load, taking the same three keys.
     */
    FileLogCard get(String shareId, String fileKey, String eventType);

    List<FileLogCard> get(String shareId, String fileKey);

    int update(FileLogCard fileLog);

    int updateFileStatus(String shareId, String fileKey, String eventType, FileLogCard.FileStatus state);

    int updateFileStatus(String shareId, FileLogCard.EventType eventType, long timestamp, FileLogCard.FileStatus state);

    int updateLastRefreshTime(String shareId, long lastRefreshTime);

    int updateLastRefreshTime(String shareId, String fileKey, String eventType, long lastRefreshTime);

    void updateFileName(String shareId, String fileKey, String eventType, String fileName);

    int updateExpireTime(String shareId, String fileKey, String eventType, long expireTime);

    int delete(List<FileLogCard> fileLogs);

    int delete(String fileKey);

    int deleteByShareId(String shareId);
}
