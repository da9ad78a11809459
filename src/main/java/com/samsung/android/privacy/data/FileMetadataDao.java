/*
 * Declares reads, inserts and key-based deletion for FileMetadata rows, looked up by file key or
 * share id.
 */
package com.samsung.android.privacy.data;

import java.util.List;

public interface FileMetadataDao {

    List<FileMetadata> get();

    FileMetadata get(String fileKey);

    List<FileMetadata> getByShareId(String shareId);

    long insert(FileMetadata fileMetadata);

    List<Long> insert(List<FileMetadata> fileMetadata);

    int delete(String fileKey);
}
