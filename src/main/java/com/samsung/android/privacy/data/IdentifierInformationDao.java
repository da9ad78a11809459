/*
 * Declares storing, deleting and looking up IdentifierInformation records by their hashed
 * identifier.
 */
package com.samsung.android.privacy.data;

public interface IdentifierInformationDao {
    long insert(IdentifierInformation identifierInformation);

    int delete(IdentifierInformation identifierInformation);

    IdentifierInformation get(String hashedIdentifier);
}
