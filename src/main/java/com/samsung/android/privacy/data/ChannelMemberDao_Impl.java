/*
 * Reads channels joined with their members, either one channel by id or every channel outside the
 * PENDING and DESTROYED states, each as LiveData that re-runs its query when the listed tables
 * change. Both reads walk the main cursor once to collect channel ids as map keys, fill the map's
 * lists with a follow-up IN query on Member, rewind, and build ChannelMember values from the
 * channel columns plus the matching list. Channel status text becomes ChannelStatus and member
 * thumbnail text becomes Uri through the two converter fields.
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

public final class ChannelMemberDao_Impl implements ChannelMemberDao {

    private final ChannelStatusConverter __channelStatusConverter = new ChannelStatusConverter();

    private final RoomDatabase __db;

    private final UriConverter __uriConverter = new UriConverter();

    public ChannelMemberDao_Impl(RoomDatabase database) {
        this.__db = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Appends to each list in the map the Member rows whose member_channelId equals its key; lists
     * must be non-null and are added to in place. An empty map returns without a query.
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
                // The chunk shares the caller's list objects, so members added by the recursive
                // call appear in the caller's map.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // Example: 1500 keys give one recursive call with 999 keys here and one with 501
                // after the loop.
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
        // Bind count equals key count; a null key is bound as NULL and so matches no row.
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
            // Without the key column no rows can be matched, so the lists stay as they are.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                ArrayList<Member> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
                if (_tmpRelation != null) {
                    // Indices 0 to 6 follow the SELECT column order above; isNameEdited at 4 reads
                    // any nonzero integer as true.
                    String _tmpHashedPhoneNumber = _cursor.isNull(0) ? null : _cursor.getString(0);
                    String _tmpPublicKey = _cursor.isNull(1) ? null : _cursor.getString(1);
                    String _tmpChannelId = _cursor.isNull(2) ? null : _cursor.getString(2);
                    String _tmpName = _cursor.isNull(3) ? null : _cursor.getString(3);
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

    @Override // com.samsung.android.privacy.data.ChannelMemberDao
    public LiveData<List<ChannelMember>> loadVisibleChannelMembers() {
        // Keeps rows whose channel is not PENDING or DESTROYED and whose joined member's hashed
        // number is absent from SUBSCRIPTION. With no GROUP BY, a channel appears once per
        // qualifying member row, and each of those entries gets the channel's full member list
        // from the relation fetch, which does not apply the SUBSCRIPTION filter.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT Channel.*, Member.*\n        FROM Channel \n        LEFT JOIN Member ON channel_id = member_channelId\n        WHERE Channel.status NOT IN ('PENDING', 'DESTROYED')\n        AND Member.hashedPhoneNumber NOT IN (SELECT SUBSCRIPTION.hashedPhoneNumber FROM SUBSCRIPTION)", 0);
        // SUBSCRIPTION is observed too, since a change there changes which rows pass the filter.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"Member", "Channel", "SUBSCRIPTION"}, false, new Callable<List<ChannelMember>>() {

            @Override // java.util.concurrent.Callable
            public List<ChannelMember> call() {
                Cursor _cursor = DBUtil.query(ChannelMemberDao_Impl.this.__db, _statement, true, null);
                try {
                    int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
                    int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
                    int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveTime");
                    int _cursorIndexOfDoesNonSamsungDeviceExist = CursorUtil.getColumnIndexOrThrow(_cursor, "doesNonSamsungDeviceExist");
                    ArrayMap<String, ArrayList<Member>> _collectionMember = new ArrayMap<>();
                    // First pass only records each distinct channel id with an empty list for the
                    // relation fetch to fill.
                    while (_cursor.moveToNext()) {
                        String _tmpKey = _cursor.getString(_cursorIndexOfChannelId);
                        if (_collectionMember.get(_tmpKey) == null) {
                            _collectionMember.put(_tmpKey, new ArrayList());
                        }
                    }
                    // Rewinds so the second pass re-reads every row from the start.
                    _cursor.moveToPosition(-1);
                    ChannelMemberDao_Impl.this.__fetchRelationshipMemberAscomSamsungAndroidPrivacyDataMember(_collectionMember);
                    List<ChannelMember> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Channel _tmpChannel1 = null;
                        // A Channel is created only when at least one channel column is non-null;
                        // otherwise the entry holds a null channel.
                        if (!_cursor.isNull(_cursorIndexOfChannelId) || !_cursor.isNull(_cursorIndexOfIndex) || !_cursor.isNull(_cursorIndexOfPublicKey) || !_cursor.isNull(_cursorIndexOfStatus) || !_cursor.isNull(_cursorIndexOfLastActiveTime) || !_cursor.isNull(_cursorIndexOfDoesNonSamsungDeviceExist)) {
                            _tmpChannel1 = new Channel(_cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId), _cursor.getInt(_cursorIndexOfIndex), _cursor.isNull(_cursorIndexOfPublicKey) ? null : _cursor.getString(_cursorIndexOfPublicKey), ChannelMemberDao_Impl.this.__channelStatusConverter.convert(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)), _cursor.getLong(_cursorIndexOfLastActiveTime), _cursor.getInt(_cursorIndexOfDoesNonSamsungDeviceExist) != 0);
                        }
                        // A channel id missing from the map still yields an empty, non-null member
                        // list.
                        ArrayList<Member> _tmpMembers = _collectionMember.get(_cursor.getString(_cursorIndexOfChannelId));
                        if (_tmpMembers == null) {
                            _tmpMembers = new ArrayList<>();
                        }
                        _result.add(new ChannelMember(_tmpChannel1, _tmpMembers));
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

    @Override // com.samsung.android.privacy.data.ChannelMemberDao
    public LiveData<ChannelMember> load(String channelId) {
        // GROUP BY with a single bound id leaves at most one row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT Channel.*, Member.*\n        FROM Channel \n        LEFT JOIN Member ON channel_id = member_channelId\n        WHERE channel_id = ?\n        GROUP BY channel_id", 1);
        if (channelId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, channelId);
        }
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"Member", "Channel"}, false, new Callable<ChannelMember>() {

            @Override // java.util.concurrent.Callable
            public ChannelMember call() {
                String _tmpChannelId;
                Cursor _cursor = DBUtil.query(ChannelMemberDao_Impl.this.__db, _statement, true, null);
                try {
                    int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
                    int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
                    int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveTime");
                    int _cursorIndexOfDoesNonSamsungDeviceExist = CursorUtil.getColumnIndexOrThrow(_cursor, "doesNonSamsungDeviceExist");
                    ArrayMap<String, ArrayList<Member>> _collectionMember = new ArrayMap<>();
                    while (_cursor.moveToNext()) {
                        String _tmpKey = _cursor.getString(_cursorIndexOfChannelId);
                        if (_collectionMember.get(_tmpKey) == null) {
                            _collectionMember.put(_tmpKey, new ArrayList());
                        }
                    }
                    // Rewind before moveToFirst; the member map is already filled, so the first
                    // row's channel id can be looked up.
                    _cursor.moveToPosition(-1);
                    ChannelMemberDao_Impl.this.__fetchRelationshipMemberAscomSamsungAndroidPrivacyDataMember(_collectionMember);
                    ChannelMember _result = null;
                    Channel _tmpChannel = null;
                    // No matching channel leaves the result null, so observers receive null rather
                    // than an empty ChannelMember.
                    if (_cursor.moveToFirst()) {
                        // Same all-columns-null check as the list query: the channel is null only
                        // when every channel column is null.
                        if (!_cursor.isNull(_cursorIndexOfChannelId) || !_cursor.isNull(_cursorIndexOfIndex) || !_cursor.isNull(_cursorIndexOfPublicKey) || !_cursor.isNull(_cursorIndexOfStatus) || !_cursor.isNull(_cursorIndexOfLastActiveTime) || !_cursor.isNull(_cursorIndexOfDoesNonSamsungDeviceExist)) {
                            String _tmpStatus = null;
                            if (_cursor.isNull(_cursorIndexOfChannelId)) {
                                _tmpChannelId = null;
                            } else {
                                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                            }
                            int _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
                            String _tmpPublicKey = _cursor.isNull(_cursorIndexOfPublicKey) ? null : _cursor.getString(_cursorIndexOfPublicKey);
                            if (!_cursor.isNull(_cursorIndexOfStatus)) {
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                            }
                            _tmpChannel = new Channel(_tmpChannelId, _tmpIndex, _tmpPublicKey, ChannelMemberDao_Impl.this.__channelStatusConverter.convert(_tmpStatus), _cursor.getLong(_cursorIndexOfLastActiveTime), _cursor.getInt(_cursorIndexOfDoesNonSamsungDeviceExist) != 0);
                        }
                        ArrayList<Member> _tmpMembers = _collectionMember.get(_cursor.getString(_cursorIndexOfChannelId));
                        if (_tmpMembers == null) {
                            _tmpMembers = new ArrayList<>();
                        }
                        _result = new ChannelMember(_tmpChannel, _tmpMembers);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Released here because the statement must outlive each run of the callable.
                _statement.release();
            }
        });
    }
}
