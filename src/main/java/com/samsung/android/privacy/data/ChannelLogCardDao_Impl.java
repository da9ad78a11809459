/*
 * Reads the channels that a given hashed phone number belongs to, each with its members and file
 * log cards, either as LiveData that re-runs when the tables change or as a blocking list. Each
 * read runs the main grouped join, walks the cursor once to collect channel ids as keys of two
 * maps, and fills those maps' lists with two follow-up IN queries. It then rewinds and walks the
 * cursor again to build one ChannelLogCard per row. The converter fields turn stored text into
 * enum and Uri values while rows are read.
 */
package com.samsung.android.privacy.data;

import android.database.Cursor;
import android.net.Uri;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class ChannelLogCardDao_Impl implements ChannelLogCardDao {

    /**
     * Database that both reads and both relation fetches query.
     */
    private final RoomDatabase __db;

    /**
     * Turns the Channel status text into ChannelStatus; the other three converters serve the
     * FileLogCard and Member relation fetches.
     */
    private final ChannelStatusConverter __channelStatusConverter = new ChannelStatusConverter();

    private final FileLogCardEventTypeConverter __fileLogCardEventTypeConverter = new FileLogCardEventTypeConverter();

    private final FileStatusConverter __fileStatusConverter = new FileStatusConverter();

    private final UriConverter __uriConverter = new UriConverter();

    public ChannelLogCardDao_Impl(RoomDatabase database) {
        this.__db = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Appends to each list in the map the FileLogCard rows whose fileLogCard_channelId equals that
     * list's key. Keys are channel ids and every value must be a non-null list, which is added to
     * and never replaced. An empty map returns without touching the database.
     */
    private void __fetchRelationshipFileLogCardAscomSamsungAndroidPrivacyDataFileLogCard(ArrayMap<String, ArrayList<FileLogCard>> _map) {
        Set<String> _keySet = _map.keySet();
        if (_keySet.isEmpty()) {
            return;
        }
        // Large maps are queried in chunks of 999 keys to stay within the bind argument limit
        if (_map.size() > 999) {
            ArrayMap<String, ArrayList<FileLogCard>> _tmpInnerMap = new ArrayMap<>(999);
            int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                // The inner map holds the same list objects as the caller's map, so rows added
                // during the recursive call land in the caller's lists.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // Example: 2500 keys give recursive calls with 999 and 999 keys here, then 502
                // through the check after the loop; each call has at most 999 keys, so it takes
                // the query path below.
                if (_tmpIndex == 999) {
                    __fetchRelationshipFileLogCardAscomSamsungAndroidPrivacyDataFileLogCard(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipFileLogCardAscomSamsungAndroidPrivacyDataFileLogCard(_tmpInnerMap);
            }
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `fileLogCard_channelId`,`shareId`,`eventType`,`fileStatus`,`fileName`,`eventTime`,`expireTime`,`fileKey`,`thumbnailKey`,`mimeType`,`lastRefreshTime`,`fileLogCard_id` FROM `FileLogCard` WHERE `fileLogCard_channelId` IN (");
        int _inputSize = _keySet.size();
        // One placeholder per key, so the bind count passed to acquire equals the key count;
        // binding starts at index 1.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize + 0);
        int _argIndex = 1;
        for (String _item : _keySet) {
            // A null key is bound as NULL, which never equals anything inside IN, so a null key's
            // list stays empty.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        Cursor _cursor = DBUtil.query(this.__db, _stmt, false, null);
        try {
            int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "fileLogCard_channelId");
            // If the key column is missing from the result, the lists are left as they are.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                // Rows whose channel id is not a key in this map are skipped.
                ArrayList<FileLogCard> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
                if (_tmpRelation != null) {
                    // Positions 0 to 11 follow the column order of the SELECT above; changing that
                    // column list means changing these indices too.
                    String _tmpChannelId = _cursor.isNull(0) ? null : _cursor.getString(0);
                    String _tmpShareId = _cursor.isNull(1) ? null : _cursor.getString(1);
                    String _tmpEventTypeValue = _cursor.isNull(2) ? null : _cursor.getString(2);
                    FileLogCard.EventType _tmpEventType = this.__fileLogCardEventTypeConverter.convert(_tmpEventTypeValue);
                    String _tmpFileStatusValue = _cursor.isNull(3) ? null : _cursor.getString(3);
                    FileLogCard.FileStatus _tmpFileStatus = this.__fileStatusConverter.convert(_tmpFileStatusValue);
                    String _tmpFileName = _cursor.isNull(4) ? null : _cursor.getString(4);
                    long _tmpEventTime = _cursor.getLong(5);
                    long _tmpExpireTime = _cursor.getLong(6);
                    String _tmpFileKey = _cursor.isNull(7) ? null : _cursor.getString(7);
                    String _tmpThumbnailKey = _cursor.isNull(8) ? null : _cursor.getString(8);
                    String _tmpMimeType = _cursor.isNull(9) ? null : _cursor.getString(9);
                    long _tmpLastRefreshTime = _cursor.getLong(10);
                    FileLogCard _tmpFileLogCard = new FileLogCard(_tmpChannelId, _tmpShareId, _tmpEventType, _tmpFileStatus, _tmpFileName, _tmpEventTime, _tmpExpireTime, _tmpFileKey, _tmpThumbnailKey, _tmpMimeType, _tmpLastRefreshTime);
                    // The row id is not a constructor argument, so it is set after construction.
                    _tmpFileLogCard.setId(_cursor.getInt(11));
                    _tmpRelation.add(_tmpFileLogCard);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Same contract as the FileLogCard fetch: appends Member rows to the list keyed by their
     * member_channelId, chunking maps above 999 keys and doing nothing for an empty map.
     */
    private void __fetchRelationshipMemberAscomSamsungAndroidPrivacyDataMember(ArrayMap<String, ArrayList<Member>> _map) {
        Set<String> _keySet = _map.keySet();
        if (_keySet.isEmpty()) {
            return;
        }
        // Large maps are queried in chunks of 999 keys to stay within the bind argument limit
        if (_map.size() > 999) {
            ArrayMap<String, ArrayList<Member>> _tmpInnerMap = new ArrayMap<>(999);
            int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipMemberAscomSamsungAndroidPrivacyDataMember(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipMemberAscomSamsungAndroidPrivacyDataMember(_tmpInnerMap);
            }
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `hashedPhoneNumber`,`member_publicKey`,`member_channelId`,`name`,`isNameEdited`,`thumbnailUri`,`phoneNumber` FROM `Member` WHERE `member_channelId` IN (");
        int _inputSize = _keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize + 0);
        int _argIndex = 1;
        for (String _item : _keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        Cursor _cursor = DBUtil.query(this.__db, _stmt, false, null);
        try {
            int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "member_channelId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                ArrayList<Member> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
                if (_tmpRelation != null) {
                    String _tmpHashedPhoneNumber = _cursor.isNull(0) ? null : _cursor.getString(0);
                    String _tmpPublicKey = _cursor.isNull(1) ? null : _cursor.getString(1);
                    String _tmpChannelId = _cursor.isNull(2) ? null : _cursor.getString(2);
                    String _tmpName = _cursor.isNull(3) ? null : _cursor.getString(3);
                    // isNameEdited is stored as an integer; any nonzero value reads as true.
                    boolean _tmpIsNameEdited = _cursor.getInt(4) != 0;
                    String _tmpThumbnailUriValue = _cursor.isNull(5) ? null : _cursor.getString(5);
                    Uri _tmpThumbnailUri = this.__uriConverter.convert(_tmpThumbnailUriValue);
                    String _tmpPhoneNumber = _cursor.isNull(6) ? null : _cursor.getString(6);
                    _tmpRelation.add(new Member(_tmpHashedPhoneNumber, _tmpPublicKey, _tmpChannelId, _tmpName, _tmpIsNameEdited, _tmpThumbnailUri, _tmpPhoneNumber));
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Observable form of get: same query and same row mapping, but the result is delivered through
     * LiveData instead of on the caller's thread.
     */
    @Override // com.samsung.android.privacy.data.ChannelLogCardDao
    public LiveData<List<ChannelLogCard>> load(String hashedPhoneNumber) {
        // The inner select keeps channels that have a Member row with the given hashed number; the
        // outer joins add the other members (different public key) and the file log cards, and
        // GROUP BY leaves one row per channel. Only the channel columns of these rows are read
        // below; the member and log card lists come from the relation fetches.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT C1.*, Member.*, FileLogCard.*\n        FROM (SELECT Channel.*\n        FROM Channel \n        LEFT JOIN Member ON channel_id = member_channelId WHERE hashedPhoneNumber =?\n        ) AS C1\n        LEFT JOIN Member ON channel_id = member_channelId AND publicKey != member_publicKey\n        LEFT JOIN FileLogCard ON channel_id = fileLogCard_channelId\n        GROUP BY channel_id", 1);
        if (hashedPhoneNumber == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, hashedPhoneNumber);
        }
        // The callable runs again whenever Member, FileLogCard or Channel changes, so the
        // statement stays bound across runs and is released only in finalize.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"Member", "FileLogCard", "Channel"}, false, new Callable<List<ChannelLogCard>>() {

            @Override // java.util.concurrent.Callable
            public List<ChannelLogCard> call() {
                Cursor _cursor = DBUtil.query(ChannelLogCardDao_Impl.this.__db, _statement, true, null);
                try {
                    int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
                    int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
                    int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveTime");
                    int _cursorIndexOfDoesNonSamsungDeviceExist = CursorUtil.getColumnIndexOrThrow(_cursor, "doesNonSamsungDeviceExist");
                    ArrayMap<String, ArrayList<Member>> _collectionMember = new ArrayMap<>();
                    ArrayMap<String, ArrayList<FileLogCard>> _collectionFileLogCard = new ArrayMap<>();
                    // First pass: each distinct channel id gets one empty list in each map before
                    // any lists are filled.
                    while (_cursor.moveToNext()) {
                        String _tmpKey = _cursor.getString(_cursorIndexOfChannelId);
                        if (_collectionMember.get(_tmpKey) == null) {
                            _collectionMember.put(_tmpKey, new ArrayList());
                        }
                        String _tmpKey2 = _cursor.getString(_cursorIndexOfChannelId);
                        if (_collectionFileLogCard.get(_tmpKey2) == null) {
                            _collectionFileLogCard.put(_tmpKey2, new ArrayList());
                        }
                    }
                    // Rewinds to before the first row so the second loop's moveToNext starts at
                    // row 0 again.
                    _cursor.moveToPosition(-1);
                    // Both maps must be filled before the second pass reads lists out of them.
                    ChannelLogCardDao_Impl.this.__fetchRelationshipMemberAscomSamsungAndroidPrivacyDataMember(_collectionMember);
                    ChannelLogCardDao_Impl.this.__fetchRelationshipFileLogCardAscomSamsungAndroidPrivacyDataFileLogCard(_collectionFileLogCard);
                    List<ChannelLogCard> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Channel _tmpChannel1 = null;
                        // A Channel is built only if at least one of its six columns is non-null;
                        // otherwise the ChannelLogCard holds a null channel.
                        if (!_cursor.isNull(_cursorIndexOfChannelId) || !_cursor.isNull(_cursorIndexOfIndex) || !_cursor.isNull(_cursorIndexOfPublicKey) || !_cursor.isNull(_cursorIndexOfStatus) || !_cursor.isNull(_cursorIndexOfLastActiveTime) || !_cursor.isNull(_cursorIndexOfDoesNonSamsungDeviceExist)) {
                            _tmpChannel1 = new Channel(_cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId), _cursor.getInt(_cursorIndexOfIndex), _cursor.isNull(_cursorIndexOfPublicKey) ? null : _cursor.getString(_cursorIndexOfPublicKey), ChannelLogCardDao_Impl.this.__channelStatusConverter.convert(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)), _cursor.getLong(_cursorIndexOfLastActiveTime), _cursor.getInt(_cursorIndexOfDoesNonSamsungDeviceExist) != 0);
                        }
                        // Falls back to a new empty list so each ChannelLogCard gets non-null
                        // member and log card lists.
                        ArrayList<Member> _tmpMembers = _collectionMember.get(_cursor.getString(_cursorIndexOfChannelId));
                        if (_tmpMembers == null) {
                            _tmpMembers = new ArrayList<>();
                        }
                        ArrayList<FileLogCard> _tmpLogCards = _collectionFileLogCard.get(_cursor.getString(_cursorIndexOfChannelId));
                        if (_tmpLogCards == null) {
                            _tmpLogCards = new ArrayList<>();
                        }
                        _result.add(new ChannelLogCard(_tmpChannel1, _tmpMembers, _tmpLogCards));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override // com.samsung.android.privacy.data.ChannelLogCardDao
    public List<ChannelLogCard> get(String hashedPhoneNumber) {
        // Blocking form of load, running on the caller's thread with the same SQL and mapping.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT C1.*, Member.*, FileLogCard.*\n        FROM (SELECT Channel.*\n        FROM Channel \n        LEFT JOIN Member ON channel_id = member_channelId WHERE hashedPhoneNumber =?\n        ) AS C1\n        LEFT JOIN Member ON channel_id = member_channelId AND publicKey != member_publicKey\n        LEFT JOIN FileLogCard ON channel_id = fileLogCard_channelId\n        GROUP BY channel_id", 1);
        if (hashedPhoneNumber == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, hashedPhoneNumber);
        }
        // Room check that this blocking query is not issued inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, true, null);
        try {
            int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveTime");
            int _cursorIndexOfDoesNonSamsungDeviceExist = CursorUtil.getColumnIndexOrThrow(_cursor, "doesNonSamsungDeviceExist");
            ArrayMap<String, ArrayList<Member>> _collectionMember = new ArrayMap<>();
            ArrayMap<String, ArrayList<FileLogCard>> _collectionFileLogCard = new ArrayMap<>();
            while (_cursor.moveToNext()) {
                String _tmpKey = _cursor.getString(_cursorIndexOfChannelId);
                if (_collectionMember.get(_tmpKey) == null) {
                    _collectionMember.put(_tmpKey, new ArrayList());
                }
                String _tmpKey2 = _cursor.getString(_cursorIndexOfChannelId);
                if (_collectionFileLogCard.get(_tmpKey2) == null) {
                    _collectionFileLogCard.put(_tmpKey2, new ArrayList());
                }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipMemberAscomSamsungAndroidPrivacyDataMember(_collectionMember);
            __fetchRelationshipFileLogCardAscomSamsungAndroidPrivacyDataFileLogCard(_collectionFileLogCard);
            List<ChannelLogCard> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Channel _tmpChannel = null;
                if (!_cursor.isNull(_cursorIndexOfChannelId) || !_cursor.isNull(_cursorIndexOfIndex) || !_cursor.isNull(_cursorIndexOfPublicKey) || !_cursor.isNull(_cursorIndexOfStatus) || !_cursor.isNull(_cursorIndexOfLastActiveTime) || !_cursor.isNull(_cursorIndexOfDoesNonSamsungDeviceExist)) {
                    _tmpChannel = new Channel(_cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId), _cursor.getInt(_cursorIndexOfIndex), _cursor.isNull(_cursorIndexOfPublicKey) ? null : _cursor.getString(_cursorIndexOfPublicKey), this.__channelStatusConverter.convert(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)), _cursor.getLong(_cursorIndexOfLastActiveTime), _cursor.getInt(_cursorIndexOfDoesNonSamsungDeviceExist) != 0);
                }
                ArrayList<Member> _tmpMembers = _collectionMember.get(_cursor.getString(_cursorIndexOfChannelId));
                if (_tmpMembers == null) {
                    _tmpMembers = new ArrayList<>();
                }
                ArrayList<FileLogCard> _tmpLogCards = _collectionFileLogCard.get(_cursor.getString(_cursorIndexOfChannelId));
                if (_tmpLogCards == null) {
                    _tmpLogCards = new ArrayList<>();
                }
                _result.add(new ChannelLogCard(_tmpChannel, _tmpMembers, _tmpLogCards));
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike load, the statement is used for a single run, so it is released as soon as
            // the cursor is closed.
            _statement.release();
        }
    }
}
