/*
 * Backs a screen where the user picks up to five phone contacts to send validated files to, and
 * builds the data needed to send them. Contacts load in the background into a map keyed by phone
 * number, and each trimmed search key becomes a regex that filters that map, the registered users
 * and the recent send history through LiveData mediators. Selection toggles entries in an ordered
 * map and reports each outcome or error through contactsResult. loadContacts must finish before
 * fetchUsers or a search can see any contacts, and validateFiles must run before getSendData,
 * which reads the validated URIs.
 */
package com.samsung.android.privacy.viewmodel

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

import androidx.annotation.Keep
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import core.shared.app.base.Logger
import core.shared.app.base.domain.ContactsGetter
import app.share.FileValidator
import core.shared.app.base.domain.LastPhoneNumberDigitsGetter
import core.shared.app.base.domain.PhoneNumberParser
import core.shared.app.base.domain.RegistrationChecker
import core.shared.app.base.domain.SharedFileGetter
import core.shared.app.base.domain.StringRegexConverter
import core.shared.app.base.sha256
import core.shared.app.base.toTimestamp
import core.shared.app.base.ui.SharedFileResult
import core.shared.app.base.ui.Status

import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.Contact
import com.samsung.android.privacy.data.InvitationDao
import com.samsung.android.privacy.data.SendHistory
import com.samsung.android.privacy.data.SendHistoryDao
import com.samsung.android.privacy.data.SharedFile
import com.samsung.android.privacy.data.isPending

import java.util.Calendar

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SelectContactsViewModel(
    application: Application,
    private val contentResolver: ContentResolver,
    private val sendHistoryDao: SendHistoryDao,
    private val fileValidator: FileValidator,
    private val stringRegexConverter: StringRegexConverter,
    private val phoneNumberParser: PhoneNumberParser,
    private val invitationDao: InvitationDao,
    private val appPreferenceStorage: AppPreferenceStorage,
    private val contactsGetter: ContactsGetter,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val sharedFileGetter: SharedFileGetter,
    private val registrationChecker: RegistrationChecker,
    private val lastPhoneNumberDigitsGetter: LastPhoneNumberDigitsGetter
) : AndroidViewModel(application) {

    enum class ContactError {
        SELECTED_SETTING, OVER_MAX_SELECT_SIZE,
        ALREADY_SELECTED, INVALID_CONTACT
    }

    enum class SendError {
        UNKNOWN, NETWORK_ERROR, SELECTED_MY_PHONE_NUMBER, HAS_NOT_VALID_FILES
    }

    /**
     * index gives each column's position in contactProjection, so the enum order and the
     * projection order must stay the same.
     */
    enum class ContactColumn(val index: Int, val columnName: String) {
        _ID(0, ContactsContract.CommonDataKinds.Phone._ID),
        NUMBER(1, ContactsContract.CommonDataKinds.Phone.NUMBER),
        DISPLAY_NAME(2, ContactsContract.Contacts.DISPLAY_NAME),
        PHOTO_THUMBNAIL_URI(3, ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI);
    }

    @Keep
    data class User(
        val unusedUser: List<Contact>,
        val usedUsers: List<Contact>,
        val usedInvitedUsers: List<Contact>
    )

    @Keep
    data class SendData(
        val sharedFiles: List<SharedFile>,
        val user: User,
        val totalFileSize: Long
    )

    private val contactProjection = arrayOf(
        ContactColumn._ID.columnName,
        ContactColumn.NUMBER.columnName,
        ContactColumn.DISPLAY_NAME.columnName,
        ContactColumn.PHOTO_THUMBNAIL_URI.columnName
    )

    /**
     * Holds the outcome of validateFiles; getSendData later reads its data list as the files to
     * send.
     */
    private val fileUrisSource = MutableLiveData<Resource<List<Uri>, FileValidator.FileValidationException>>()
    val fileUris: LiveData<Resource<List<Uri>, FileValidator.FileValidationException>>
        get() = fileUrisSource

    // Keyed by phone number, in selection order
    val selectedContacts: MutableMap<String, Contact> = LinkedHashMap()

    /**
     * Carries the current selection after each selection attempt, with or without an error code.
     */
    private val contactsResultSource =
        MutableLiveData<Resource<List<Contact>, ContactError>>()

    val contactsResult: LiveData<Resource<List<Contact>, ContactError>>
        get() = contactsResultSource

    private val sendDataSource =
        MutableLiveData<Resource<SendData, SendError>>()

    private val sharedFileResultSource = MutableLiveData<SharedFileResult>()

    val sharedFileResult: LiveData<SharedFileResult>
        get() = sharedFileResultSource

    /**
     * Holds the trimmed key set by updateSearchKey; searchRegex and isRegexMatched are both
     * derived from it.
     */
    private val searchKeySource = MutableLiveData<String>()

    // Every new search key is converted to a regex and starts a new search
    val searchRegex: LiveData<Regex> = Transformations.map(searchKeySource) { key ->
        stringRegexConverter.convert(key).also {
            // search runs inside the map, so a new search starts only while searchRegex has an
            // active observer, such as either mediator below.
            search(it)
        }
    }

    /**
     * Whole-string match against searchRegixHolder: "+8210123" gives true, "12" or "abc123" gives
     * false.
     */
    val isRegexMatched: LiveData<Boolean> = Transformations.map(searchKeySource) {
        searchRegixHolder.matches(it)
    }

    /**
     * Filled only by loadContacts, keyed by phone number, so two contacts with the same number
     * keep just the later one.
     */
    private val searchableContacts: MutableMap<String, Contact> = LinkedHashMap()

    var searchKey: String? = null
        private set

    private val historyContactsSource = MutableLiveData<List<Contact>>()

    /**
     * Registered users found by fetchUsers; the Unit error carries no detail.
     */
    private val userContactsSource = MutableLiveData<Resource<List<Contact>, Unit>>()

    private val sendHistory: LiveData<List<SendHistory>> = sendHistoryDao.load(5)

    private var searchJob: Job? = null

    // Accepts an optional leading '+' followed by 3 to 17 digits
    private val searchRegixHolder = Regex("(\\+)?([0-9]){3,17}")

    val filteredContacts: LiveData<List<Contact>> =
        MediatorLiveData<List<Contact>>().apply {
            // Registered users are narrowed by the current regex, then the latest search results
            // from historyContactsSource are appended without removing duplicates.
            val mergeContacts: () -> List<Contact> = {
                val regex = searchRegex.value
                val users = userContactsSource.value?.data.orEmpty()
                val filteredUsers = if (regex == null) users
                else users.filter { matchesContact(regex, searchKey, it) }
                filteredUsers + historyContactsSource.value.orEmpty()
            }
            // Any of the three sources changing recomputes the whole list from the current values
            // of all three.
            addSource(userContactsSource) { value = mergeContacts() }
            addSource(searchRegex) { value = mergeContacts() }
            addSource(historyContactsSource) { value = mergeContacts() }
        }

    val recentContacts: LiveData<List<Contact>> =
        MediatorLiveData<List<Contact>>().apply {
            val filterHistory: () -> List<Contact> = {
                val regex = searchRegex.value
                val history = sendHistory.value.orEmpty().map {
                    // A history entry counts as present in the contacts provider only when it
                    // stored a contact id.
                    Contact(it.contactId, it.originalPhoneNumber, it.displayName, it.thumbnailUri, it.contactId != null)
                }
                if (regex == null) history
                else history.filter { matchesContact(regex, searchKey, it) }
            }
            addSource(sendHistory) { value = filterHistory() }
            addSource(searchRegex) { value = filterHistory() }
        }

    /**
     * refresh is passed through to contactsGetter; the map is replaced only after the fetch
     * returns on the injected dispatcher.
     */
    fun loadContacts(context: Context, refresh: Boolean = false) {
        viewModelScope.launch(coroutineDispatcher) {
            val contacts =
                contactsGetter.get(context, contentResolver, contactProjection, refresh)
            searchableContacts.clear()
            searchableContacts.putAll(contacts.map { it.phoneNumber to it })
        }
    }

    /**
     * Checks run in order: invalid number, toggle off, number clash, size limit. A contact equal
     * to a selected one is removed even when five are already selected, while a different contact
     * with a selected number gets ALREADY_SELECTED.
     */
    fun selectContact(contact: Contact) {
        if (!searchRegixHolder.matches(contact.phoneNumber)) {
            contactsResultSource.value = Resource.error(ContactError.INVALID_CONTACT, listOf(contact))
            return
        }
        if (selectedContacts.values.contains(contact)) {
            selectedContacts.remove(contact.phoneNumber)
            contactsResultSource.value = Resource.success(selectedContacts.values.toList())
            return
        }
        if (selectedContacts.containsKey(contact.phoneNumber)) {
            contactsResultSource.value =
                Resource.error(ContactError.ALREADY_SELECTED, selectedContacts.values.toList())
            return
        }
        // With CONTACT_MAX_COUNT of 5, a sixth distinct number is refused and the five stay
        // selected.
        if (selectedContacts.size >= CONTACT_MAX_COUNT) {
            contactsResultSource.value =
                Resource.error(ContactError.OVER_MAX_SELECT_SIZE, selectedContacts.values.toList())
            return
        }
        selectedContacts.putIfAbsent(contact.phoneNumber, contact)
        contactsResultSource.value = Resource.success(selectedContacts.values.toList())
    }

    // Only one search runs at a time; a still running one is cancelled first
    private fun search(regex: Regex) {
        if (Logger.isDebugEnabled()) {
            Logger.d(TAG, "search() regex: $regex")
        }

        if (searchJob?.isActive == true) {
            Logger.log(TAG, "search() isActive - cancel previous job")
            searchJob?.cancel()
        }

        // Filters a snapshot of the loaded contacts on the injected dispatcher, so postValue is
        // used to hand results to the main thread.
        searchJob = viewModelScope.launch(coroutineDispatcher) {
            val results = searchableContacts.values.filter { matchesContact(regex, searchKey, it) }
            historyContactsSource.postValue(results)
        }
    }

    /**
     * Each entry stores the SHA-256 of the parsed number, the raw number, the current time and the
     * contact id. Names of contacts not in the provider are reduced through
     * lastPhoneNumberDigitsGetter.
     */
    private fun saveSendHistory(list: List<Contact>) {
        sendHistoryDao.insert(list.map {
            SendHistory(
                phoneNumberParser.parse(it.phoneNumber).sha256(),
                it.phoneNumber,
                if (it.existOnContactProvider) it.displayName
                else lastPhoneNumberDigitsGetter.getLastDigits(it.displayName),
                it.thumbnailUri,
                Calendar.getInstance().toTimestamp(),
                it.id
            )
        })
    }

    /**
     * A contact matches if the regex occurs anywhere in its name, the raw key is a substring of
     * its name, or the regex occurs in its number after stripping all but digits and '+'. For
     * example "010-1234 5678" is searched as "01012345678". An empty or null key disables only the
     * substring check.
     */
    fun matchesContact(regex: Regex, searchKey: String?, contact: Contact): Boolean {
        val namePhoneMatcher = regex.containsMatchIn(contact.displayName)
        val nameStringMatcher = if (!searchKey.isNullOrEmpty()) {
            contact.displayName.contains(searchKey)
        } else false

        val phoneNumber = contact.phoneNumber
        val phoneNumberMatcher = phoneNumber.replace(Regex("[^0-9+]"), "").let {
            regex.containsMatchIn(it)
        }

        return namePhoneMatcher || nameStringMatcher || phoneNumberMatcher
    }

    override fun onCleared() {
        super.onCleared()
        searchJob?.cancel()
    }

    /**
     * On InvalidFiles the error still carries the URIs that were not flagged, so the screen can
     * keep the usable files; any other validation error carries no list.
     */
    fun validateFiles(fileUris: List<Uri>) {
        try {
            fileValidator.validate(fileUris)
            fileUrisSource.value = Resource.success(fileUris)
        } catch (e: FileValidator.FileValidationException) {
            fileUrisSource.value = if (e is FileValidator.FileValidationException.InvalidFiles) {
                val receivedFiles = fileUris.filterNot { e.invalidFileUris.contains(it) }
                Resource.error(e, receivedFiles)
            } else {
                Resource.error(e)
            }
        }
    }

    /**
     * False when no invitation is stored for the hash; true if at least one is still pending.
     */
    fun hasPendingInvitation(hashedPhoneNumber: String): Boolean {
        return invitationDao.getByHashedPhoneNumber(hashedPhoneNumber)
            .any { it.status.isPending() }
    }

    /**
     * A null key stays null; otherwise the same trimmed text goes to searchKey and to
     * searchKeySource, which triggers a new regex and search.
     */
    fun updateSearchKey(searchKey: String?) {
        this.searchKey = searchKey?.trim()
        searchKeySource.value = searchKey?.trim()
    }

    /**
     * Nothing happens when no key has been set. A key that is not a loaded number becomes a
     * contact whose number and name are both the key, which selectContact then rejects unless it
     * is a valid number pattern.
     */
    fun selectSearchedContact() {
        searchKeySource.value?.let {
            // This check comes before selectContact, so a key already selected is reported as
            // ALREADY_SELECTED rather than toggled off.
            if (selectedContacts.containsKey(it)) {
                contactsResultSource.value =
                    Resource.error(ContactError.ALREADY_SELECTED, selectedContacts.values.toList())
                return
            }
            selectContact(
                searchableContacts[it] ?: Contact(null, it, it, null, false)
            )
        }
    }

    val defaultExpireDate: Long
        get() = appPreferenceStorage.sharedPreferences
            .getLong("KEY_DEFAULT_EXPIRE_DATE", AppPreferenceStorage.DEFAULT_EXPIRATION_DURATION)

    /**
     * Reads the loaded contacts at launch time, so calling it before loadContacts completes checks
     * an empty or older list. Any exception in the check is turned into an error state by the
     * handler.
     */
    fun fetchUsers() {
        userContactsSource.value = Resource.loading()
        val handler = CoroutineExceptionHandler { _, _ ->
            userContactsSource.postValue(Resource.error(Unit))
        }
        viewModelScope.launch(coroutineDispatcher + handler) {
            val users = registrationChecker.getRegisteredContacts(searchableContacts.values.toList())
            userContactsSource.postValue(Resource.success(users))
        }
    }

    /**
     * Turns any earlier error state into SELECTED_SETTING while keeping the current selection;
     * success or loading states are left as they are.
     */
    fun checkSelectionSetting() {
        if (contactsResultSource.value?.status == Status.ERROR) {
            contactsResultSource.value =
                Resource.error(
                    ContactError.SELECTED_SETTING,
                    selectedContacts.values.toList()
                )
        }
    }

    fun shouldShowExpirationTip(): Boolean {
        val selectedCount = appPreferenceStorage.sharedPreferences.getInt("KEY_CONTACT_ENTERED_COUNT", 0)
        val userAvoideTip = appPreferenceStorage.sharedPreferences.getBoolean(
            "KEY_USER_CLICKED_SET_EXPIRATION_SMART_TIPS",
            false
        )
        // The tip shows only when the stored count is 2 or 3 and the user has not clicked it; a
        // count of 4 or a click gives false.
        return !userAvoideTip && selectedCount in 2..3
    }

    /**
     * Every call returns the same LiveData, set to loading first, and any exception in the
     * background work becomes UNKNOWN.
     */
    fun getSendData(): LiveData<Resource<SendData, SendError>> {
        sendDataSource.value = Resource.loading()
        val handler = CoroutineExceptionHandler { _, _ ->
            sendDataSource.postValue(Resource.error(SendError.UNKNOWN))
        }
        viewModelScope.launch(coroutineDispatcher + handler) {
            val validFiles = sharedFileGetter.get(fileUrisSource.value?.data.orEmpty())

            // An empty result, including when validateFiles never produced data, stops here
            // without checking contacts.
            if (validFiles.isEmpty()) {
                sendDataSource.postValue(Resource.error(SendError.HAS_NOT_VALID_FILES))
                return@launch
            }
            val user = registrationChecker.check(selectedContacts.values.toList())
            val sendData = SendData(
                sharedFiles = validFiles,
                user = user,
                totalFileSize = validFiles.sumOf { it.size }
            )
            sendDataSource.postValue(Resource.success(sendData))
        }
        return sendDataSource
    }

    /**
     * Only the history is saved here; the DAO insert runs on the injected dispatcher, off the
     * caller's thread.
     */
    fun sendInvitations() {
        viewModelScope.launch(coroutineDispatcher) {
            saveSendHistory(selectedContacts.values.toList())
        }
    }

    /**
     * Once set, shouldShowExpirationTip returns false whatever the count.
     */
    fun markExpirationTipClicked() {
        appPreferenceStorage.sharedPreferences.edit {
            putBoolean("KEY_USER_CLICKED_SET_EXPIRATION_SMART_TIPS", true)
        }
    }

    companion object {
        private const val TAG = "SelectContactsViewModel"
        private const val CONTACT_MAX_COUNT = 5
    }
}
