/*
 * Backs a screen where the user picks up to five recipients and then builds data for sending files
 * to them. Candidates come from three routes: a typed keyword (a phone number or a hash tag), raw
 * entries from an external contact picker, and the other members of active channels. Each pick is
 * stored in selectedContacts under a hashed, formatted phone number, or under the raw hash tag,
 * and every change is reported through selectResult. The keyword LiveData feeds a search regex,
 * which starts a cancellable filter job over allMembers, and the members mediator shows that job's
 * results while a regex exists. The instance listens to preferences from init until onCleared, and
 * a new stored own hashed number clears the selection.
 */
package viewmodel

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.provider.ContactsContract
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.di.Logger
import app.di.HashTagKt
import app.di.NetworkErrorKt
import app.di.Sha256HashKt
import app.share.ContactsGetter
import app.share.ExpireDateGetter
import app.share.FileValidator
import app.share.FileValidator.ValidationException
import app.share.HangulInitialPattern
import app.share.PhoneNumberFormatter
import app.share.ReadinessCheck
import app.share.ResolutionGetter
import app.share.SimCountryCodeGetter
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.Channel
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.ChannelStatus
import com.samsung.android.privacy.data.Contact
import com.samsung.android.privacy.data.Member
import com.samsung.android.privacy.data.MemberDao
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.data.RecipientSubscription
import com.samsung.android.privacy.data.SharedFile
import com.samsung.android.privacy.data.Subscription
import com.samsung.android.privacy.data.SubscriptionDao
import com.samsung.android.privacy.worker.SendDataGetter
import com.samsung.android.privacy.worker.SendDataGetter.SelfNumberException
import com.samsung.android.privacy.worker.SendDataGetter.SendData
import com.samsung.android.privacy.worker.SendDataGetter.SendErrorType
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.google.i18n.phonenumbers.PhoneNumberUtil as ConfigProvider
import com.google.i18n.phonenumbers.NumberParseException as ParseException
import com.samsung.android.privacy.viewmodel.Resource

/**
 * Every background launch in this class runs on coroutineDispatcher, so tests can pass a test
 * dispatcher.
 */
class SelectContactsViewModel(
  application: Application,
  private val fileValidator: FileValidator,
  private val stringRegexConverter: HangulInitialPattern,
  private val phoneNumberParser: PhoneNumberFormatter,
  private val appPreferenceStorage: AppPreferenceStorage,
  private val coroutineDispatcher: CoroutineDispatcher,
  private val ignoreBatteryOptimizationChecker: ReadinessCheck,
  private val channelDao: ChannelDao,
  private val memberDao: MemberDao,
  private val subscriptionDao: SubscriptionDao,
  private val simCountryCodeGetter: SimCountryCodeGetter,
  private val phoneNumberUtil: ConfigProvider,
  private val contactsGetter: ContactsGetter,
  private val sendDataGetter: SendDataGetter,
  private val defaultExpirationDateGetter: ExpireDateGetter,
  private val resolutionGetter: ResolutionGetter
) : AndroidViewModel(application),
  SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * sendData reads this value, so validateFiles must run first; if it has not, sendData ends with
   * "Invalid files" and reports HAS_NOT_VALID_FILES.
   */
  private val fileResource = MutableLiveData<Resource<List<Uri>, ValidationException>>()
  val fileResourceLive: LiveData<Resource<List<Uri>, ValidationException>> = fileResource

  /**
   * Keys are hashed phone numbers or hash-tag keywords, and values are Contact or Member objects.
   * selectContact and toggleMemberSelection keep the map at five entries or fewer.
   */
  val selectedContacts = mutableMapOf<String, Any>()
  /**
   * Success carries the whole current selection. Errors carry either the whole selection or only
   * the rejected entry.
   */
  private val selectResult = MutableLiveData<Resource<List<Any>, SelectError>>()
  val selectResultLive: LiveData<Resource<List<Any>, SelectError>> = selectResult

  /**
   * Set by sendData from the SIM region through PhoneNumberUtil.getCountryCodeForRegion; it stays
   * null until sendData has run.
   */
  var countryCallingCode: Int? = null
  /**
   * Mirrors keywordInput so callers can read the trimmed keyword without observing LiveData.
   */
  private var trimmedKeyword: String? = null

  /**
   * Holds the only search that should be running; searchMembers cancels it before starting a new
   * one.
   */
  private var searchJob: Job? = null

  /**
   * sendData returns this same instance each time, so one observer sees every send attempt in
   * turn.
   */
  private val sendResult =
    MutableLiveData<Resource<SendData, SendErrorType>>()

  private val ignoreBatteryState = MutableLiveData<IgnoreBatteryOptimizeResult>()
  val ignoreBatteryStateLive: LiveData<IgnoreBatteryOptimizeResult> = ignoreBatteryState

  /**
   * On success the pair holds the user's own subscription and whether more than one subscription
   * is stored. On error it holds the phone number of an unavailable subscription.
   */
  private val subscriptionResult = MutableLiveData<Resource<Pair<Subscription, Boolean>, String>>()
  val subscriptionResultLive: LiveData<Resource<Pair<Subscription, Boolean>, String>> =
    subscriptionResult

  private val recipientSubscriptions = MutableLiveData<List<RecipientSubscription>>()
  val recipientSubscriptionsLive: LiveData<List<RecipientSubscription>> = recipientSubscriptions

  var lastSelectedId: Long? = null

  /**
   * Written only by setKeyword, so its values are already trimmed.
   */
  private val keywordInput = MutableLiveData<String>()

  /**
   * LiveData.map runs only while something observes this LiveData or the members mediator.
   * parseSearchRegex also starts a search as a side effect, so searches start only when observed.
   */
  val searchRegexLive: LiveData<Regex?> = keywordInput.map {
    parseSearchRegex(it)
  }

  /**
   * True for any non-blank keyword, because setKeyword trims it first.
   */
  val isKeywordNotEmptyLive: LiveData<Boolean> = keywordInput.map {
    isNotEmpty(it)
  }

  /**
   * Filled by loadMembers with the other party of each active channel, newest activity first.
   */
  val allMembers = MutableLiveData<List<Member>>()
  private val membersBySearch = MutableLiveData<List<Member>?>()

  /**
   * Any of the three sources triggers a full recompute. When a new pattern arrives, the mediator
   * shows the previous search results, or null, until the new search job posts.
   */
  val members: LiveData<List<Member>> = MediatorLiveData<List<Member>>().apply {
    addSource(allMembers) { onAllMembersChanged(this, it) }
    addSource(searchRegexLive) { onSearchRegexChanged(this, it) }
    addSource(membersBySearch) { onSearchMembersChanged(this, it) }
  }

  /**
   * All three callbacks ignore the emitted value and re-read the current state through
   * getDisplayedMembers.
   */
  private fun onAllMembersChanged(mediator: MediatorLiveData<List<Member>>, members: List<Member>?) {
    mediator.value = getDisplayedMembers()
  }

  private fun onSearchRegexChanged(mediator: MediatorLiveData<List<Member>>, regex: Regex?) {
    mediator.value = getDisplayedMembers()
  }

  private fun onSearchMembersChanged(mediator: MediatorLiveData<List<Member>>, members: List<Member>?) {
    mediator.value = getDisplayedMembers()
  }

  // Search results are shown while a search pattern is set, otherwise all members.
  private fun getDisplayedMembers(): List<Member>? {
    // The value is null before any keyword is set, or when HangulInitialPattern.toPattern returns
    // null for the keyword.
    return if (searchRegexLive.value == null) {
      allMembers.value
    } else {
      membersBySearch.value
    }
  }

  /**
   * Balanced by unregisterPreferenceListener in onCleared.
   */
  init {
    registerPreferenceListener()
  }

  /**
   * Recomputed on every read, so no value is cached.
   */
  val defaultExpirationDate: Long
    get() = defaultExpirationDateGetter.getExpireDate()

  fun unregisterPreferenceListener() {
    appPreferenceStorage.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this)
  }

  /**
   * On failure the error still keeps the input URIs. sendData then sends only the exception's
   * validFiles.
   */
  fun validateFiles(fileUris: List<Uri>) {
    try {
      fileValidator.validateFiles(fileUris)
      fileResource.value = Resource.success(fileUris)
    } catch (e: ValidationException) {
      fileResource.value = Resource.error(e, fileUris)
    }
  }

  /**
   * A full match needs a first character of '+', '#' or a digit, followed only by digits and
   * hyphens. For example, "+82-10" matches, but "010 1234" fails because of the space.
   */
  private val phoneNumberPattern = "^(?:(\\+)|(#)|\\d)([\\d-])*".toRegex()
  /**
   * Removes everything except digits, '+', '#' and '-'. For example, "010 (12)" becomes "01012"
   * before the regex test in matchesContact.
   */
  private val nonPhoneCharPattern = "[^0-9+#-]".toRegex()
  /**
   * Removes hyphens, parentheses and whitespace. For example, "(02) 123-4567" becomes "021234567".
   */
  private val phoneSeparatorPattern = "[\\-()\\s]".toRegex()

  /**
   * Does nothing when no keyword is set. A hash-tag keyword is used as its own key; otherwise the
   * keyword must match phoneNumberPattern and is then formatted with the SIM country and hashed.
   */
  fun addContactBySearchedKeyword() {
    keywordInput.value?.let { keyword ->
      val exceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
          Logger.error(
            TAG,
            "select() error", throwable
          )
          // This also catches the IllegalStateException from getCountryCode when the SIM country
          // is missing. Here the error list holds the raw keyword string, not a Contact.
          selectResult.postValue(
            Resource.error(
              SelectError.INVALID_CONTACT, listOf(
                keyword
              )
            )
          )
        }
      viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
        Logger.debug(
          TAG,
          "addContactBySearchedKeyword()"
        )

        val contactHash = if (HashTagKt.startsWithHash(keyword)) {
          keyword
        } else {
          try {
            // A keyword such as "abc" is rejected here with INVALID_CONTACT before any formatting.
            if (!phoneNumberPattern.matches(keyword)) {
              selectResult.postValue(
                Resource.error(
                  SelectError.INVALID_CONTACT,
                  createContacts(
                    listOf(
                      keyword
                    )
                  )
                )
              )
              return@launch
            }
            // This is the same key that normalizePhoneNumber produces, so the duplicate check
            // below agrees with the check in selectContact.
            Sha256HashKt.sha256Base64(phoneNumberParser.format(keyword, getCountryCode()))
          } catch (e: ParseException) {
            selectResult.postValue(
              Resource.error(
                SelectError.INVALID_CONTACT,
                createContacts(
                  listOf(
                    keyword
                  )
                )
              )
            )
            return@launch
          }
        }

        // The new Contact uses the keyword as both name and number. selectContact still applies
        // its 4–18 character rule and the five-entry cap.
        if (selectedContacts.containsKey(contactHash).not()) {
          Contact(
            null,
            keyword,
            keyword,
            null,
            false
          ).also { selectContact(it) }
        } else {
          selectResult.postValue(
            Resource.error(
              SelectError.ALREADY_SELECTED,
              selectedContacts.values.toList()
            )
          )
        }
      }
    }
  }

  /**
   * Wraps raw strings as Contacts with no id, using each string as both name and number.
   */
  fun createContacts(phoneNumbers: List<String>): List<Contact> = phoneNumbers.map { phoneNumber ->
    Contact(
      null,
      phoneNumber,
      phoneNumber,
      null,
      false
    )
  }

  fun createInteractionListIntent(): Intent {
    return Intent("intent.action.INTERACTION_LIST").apply {
      putExtra("additional", "phone-multi")
      putExtra("block-tab", true)
      // The picker is limited to the slots that remain; with two contacts already selected it
      // allows 3 more.
      putExtra("maxRecipientCount", 5 - selectedContacts.size)
    }
  }

  /**
   * showExitDialog is passed through unchanged so the observer can decide whether to show the exit
   * dialog.
   */
  fun checkIgnoreBatteryOptimize(showExitDialog: Boolean = false) {
    viewModelScope.launch(coroutineDispatcher) {
      ignoreBatteryState.postValue(
        IgnoreBatteryOptimizeResult(
          ignoreBatteryOptimizationChecker.isEnabled(),
          showExitDialog
        )
      )
    }
  }

  /**
   * Picks the first member whose public key differs from the channel's. If there is none, indexing
   * [0] throws, and inside loadMembers that exception is only logged.
   */
  fun getOtherMember(channel: Channel): Member = memberDao.get(channel.id).filter {
    channel.publicKey != it.publicKey
  }[0]

  /**
   * Looks up the display name in the device contacts by phone number. It falls back to the number
   * itself when there is no match, no resolver, no cursor or a null name.
   */
  private fun lookupContactName(phoneNumber: String): String {
    val uri: Uri = Uri.withAppendedPath(
      ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
      Uri.encode(phoneNumber)
    )

    return getApplication<Application>().applicationContext?.contentResolver?.query(
      uri,
      arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME),
      null,
      null,
      null
    )?.use { cursor ->
      if (cursor.moveToFirst()) {
        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME))
      } else {
        phoneNumber
      }
    } ?: phoneNumber
  }

  /**
   * The exception propagates to the caller. Inside coroutines it reaches that launch's exception
   * handler.
   */
  fun getCountryCode(): String = simCountryCodeGetter.getCountryCode()
    ?: throw IllegalStateException("countryCode is not exist")

  /**
   * Uses the same key scheme as addContactBySearchedKeyword, but a parse failure hashes the raw
   * string instead of rejecting it. A missing SIM country still throws.
   */
  fun normalizePhoneNumber(phoneNumber: String): String {
    return if (HashTagKt.startsWithHash(phoneNumber)) {
      phoneNumber
    } else {
      try {
        Sha256HashKt.sha256Base64(phoneNumberParser.format(phoneNumber, getCountryCode()))
      } catch (e: ParseException) {
        Logger.error(TAG, "$phoneNumber is NumberParseException", e)
        Sha256HashKt.sha256Base64(phoneNumber)
      }
    }
  }

  fun getTrimmedKeywordValue(): String? {
    return trimmedKeyword
  }

  /**
   * The value is written by selectSubscription; before that, this method throws.
   */
  fun getHashedPhoneNumber(): String =
    appPreferenceStorage.getSharedPreferences()
      .getString("KEY_HASHED_PHONE_NUMBER", null)
      ?: throw IllegalStateException("hashedPhoneNumber is not exist")

  /**
   * Keeps only channels that exist and are ACTIVE, sorts them by lastActiveTime descending, and
   * maps each to the other member. On any failure the error is only logged and allMembers keeps
   * its old value.
   */
  fun loadMembers() {
    val exceptionHandler = CoroutineExceptionHandler { _, t ->
      Logger.error(TAG, "getMembers() error", t)
    }
    viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
      val hashedPhoneNumber = getHashedPhoneNumber()
      memberDao.getByHashedPhoneNumber(hashedPhoneNumber)
        .map { channelDao.get(it.channelId) }
        .filterNotNull()
        .filter { it.status == ChannelStatus.ACTIVE }
        .sortedByDescending { it.lastActiveTime }
        .map { getOtherMember(it) }
        .let {
          allMembers.postValue(it)
        }
    }
  }

  /**
   * Pairs each stored subscription, in DAO order, with the recipient found for its hashed number.
   * The recipient is null when none is found, and if the same hash appears twice the later
   * recipient wins.
   */
  fun loadRecipientSubscriptions() {
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
      Logger.error(
        TAG,
        "getRecipientSubscriptions(), ",
        throwable
      )
    }
    viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
      val recipientSubscriptions = mutableListOf<RecipientSubscription>()
      val recipients = mutableMapOf<String, Recipient>()

      val subscriptions = subscriptionDao.get()

      val phoneNumberHashes =
        subscriptions.map { it.hashedPhoneNumber }
      contactsGetter.findRecipients(phoneNumberHashes)
        .forEach { recipient ->
          recipients[recipient.hashedPhoneNumber] = recipient
        }

      subscriptions.forEach {
        recipientSubscriptions += RecipientSubscription(
          it,
          recipients[it.hashedPhoneNumber]
        )
      }
      // The qualifier is needed because the local list shadows the property of the same name.
      this@SelectContactsViewModel.recipientSubscriptions.postValue(recipientSubscriptions)
    }
  }

  /**
   * isNotSingle is true when more than one subscription is stored. A missing hash or a missing
   * matching subscription throws inside the coroutine, and no result is posted.
   */
  fun updateMySubscription() {
    viewModelScope.launch(coroutineDispatcher) {
      val hashedPhoneNumber = checkNotNull(
        appPreferenceStorage.getSharedPreferences()
          .getString("KEY_HASHED_PHONE_NUMBER", null)
      ) {
        "hashed phoneNumber null"
      }

      val subscriptions = subscriptionDao.get()
      val isNotSingle = subscriptions.size > 1
      subscriptionDao.getByHashedPhoneNumber(hashedPhoneNumber)?.let { subscription ->
        subscriptionResult.postValue(Resource.success(subscription to isNotSingle))
      } ?: error("subscription is null")
    }
  }

  fun getSharedFileName(sharedFile: SharedFile): String = resolutionGetter.getResolution(sharedFile.file)

  /**
   * Stops any running search and drops the preference listener registered in init.
   */
  override fun onCleared() {
    super.onCleared()
    searchJob?.cancel()
    unregisterPreferenceListener()
  }

  /**
   * Turns any ERROR state into SELECTED_SETTING with the current selection and leaves other states
   * unchanged. It uses setValue, so call it on the main thread.
   */
  fun resetSelectErrorState() {
    selectResult.value?.let {
      if (it.status == LoadState.ERROR) {
        selectResult.value = Resource.error(
          SelectError.SELECTED_SETTING, selectedContacts.values.toList()
        )
      }
    }
  }

  /**
   * Only Contact and Member receivers are accepted; anything else throws. A match is a regex hit
   * on the name, a plain substring hit of the keyword in the name, or a regex hit on the number
   * after nonPhoneCharPattern strips it. A null number counts as no match.
   */
  fun matchesContact(regex: Regex, keyword: String?, receiver: Any): Boolean {
    val name = when (receiver) {
      is Contact -> receiver.displayName
      is Member -> receiver.name
      else -> error("$receiver not supported. [name]")
    }

    val phoneNumber = when (receiver) {
      is Contact -> receiver.phoneNumber
      is Member -> receiver.phoneNumber
      else -> error("$receiver not supported. [phoneNumber]")
    }

    val hasNameMatches: Boolean = regex.containsMatchIn(name)
    val hasKeywordContained: Boolean =
      keyword.isNullOrEmpty().not() && name.contains(keyword as CharSequence)
    val hasNumberMatches = phoneNumber?.let {
      regex.containsMatchIn(nonPhoneCharPattern.replace(it, ""))
    } ?: false

    return hasNameMatches || hasKeywordContained || hasNumberMatches
  }

  private fun parseSearchRegex(keyword: String): Regex? {
    return stringRegexConverter.toPattern(keyword)?.also(::searchMembers)
  }

  /**
   * Each run reads allMembers and keywordInput at the moment it starts. A cancelled run leaves the
   * filter early without posting anything.
   */
  fun searchMembers(regex: Regex) {
    if (Logger.isDebug()) {
      Logger.verbose(TAG, "search() regex: $regex")
    }

    if (searchJob?.isActive == true) {
      Logger.debug(TAG, "search() isActive - cancel previous job")
      searchJob?.cancel()
    }
    searchJob = viewModelScope.launch(coroutineDispatcher) {
      val startTime: Long = System.currentTimeMillis()

      // Posts null when members have not been loaded yet.
      membersBySearch.postValue(allMembers.value?.filter {
        if (!isActive) {
          Logger.debug(TAG, "[member] search() isNotActive - finish")
          return@launch
        }

        matchesContact(regex, keywordInput.value, it)
      })

      val endTime: Long = System.currentTimeMillis()

      if (Logger.isDebug()) {
        Logger.verbose(TAG, "search($regex), duration : ${endTime - startTime}")
      }
    }
  }

  private fun isNotEmpty(keyword: String): Boolean = keyword.isNotEmpty()

  /**
   * Any exception is reported as INVALID_CONTACT carrying the contact.
   */
  fun selectContactInBackground(contact: Contact) {
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
      Logger.error(
        TAG,
        "select() error", throwable
      )
      selectResult.postValue(
        Resource.error(
          SelectError.INVALID_CONTACT, listOf(
            contact
          )
        )
      )
    }
    viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
      Logger.debug(
        TAG,
        "select()"
      )
      selectContact(contact)
    }
  }

  /**
   * Runs synchronously with setValue. An equal member already in the map is removed, which toggles
   * it off. A different entry under the same hash gives ALREADY_SELECTED, and a sixth pick gives
   * OVER_MAX_SELECT_SIZE.
   */
  fun toggleMemberSelection(member: Member) {
    val result = if (!selectedContacts.values.contains(member)) {
      if (selectedContacts.containsKey(member.hashedPhoneNumber)) {
        Resource.error(SelectError.ALREADY_SELECTED, selectedContacts.values.toList())
      } else if (selectedContacts.size < 5) {
        selectedContacts.putIfAbsent(member.hashedPhoneNumber, member)
        Resource.success(selectedContacts.values.toList())
      } else {
        Resource.error(SelectError.OVER_MAX_SELECT_SIZE, selectedContacts.values.toList())
      }
    } else {
      selectedContacts.remove(member.hashedPhoneNumber)
      Resource.success(selectedContacts.values.toList())
    }
    selectResult.value = result
  }

  /**
   * Results are posted with postValue, so this method can be called from background coroutines.
   * The raw number must be 4 to 18 characters long: "123" is rejected, while "01012345678" (11) is
   * accepted. With fromSearch set, picking a contact that is already selected does not remove it.
   */
  fun selectContact(contact: Contact, fromSearch: Boolean = false) {
    Logger.debug(TAG, "selectContact() $fromSearch")
    if (contact.phoneNumber.length in 4..18) {
      val normalizedPhoneNumber = normalizePhoneNumber(contact.phoneNumber)

      if (selectedContacts.values.contains(contact) && !fromSearch) {
        selectedContacts.remove(normalizedPhoneNumber)
        selectResult.postValue(Resource.success(selectedContacts.values.toList()))
      } else if (selectedContacts.containsKey(normalizedPhoneNumber)) {
        Logger.error(TAG, "selectContact SelectError.ALREADY_SELECTED")
        selectResult.postValue(Resource.error(SelectError.ALREADY_SELECTED, selectedContacts.values.toList()))
      } else if (selectedContacts.size >= 5) {
        Logger.error(TAG, "selectContact SelectError.OVER_MAX_SELECT_SIZE")
        selectResult.postValue(Resource.error(SelectError.OVER_MAX_SELECT_SIZE, selectedContacts.values.toList()))
      } else {
        selectedContacts.putIfAbsent(normalizedPhoneNumber, contact)
        selectResult.postValue(Resource.success(selectedContacts.values.toList()))
      }
    } else {
      Logger.error(TAG, "selectContact SelectError.INVALID_CONTACT")
      selectResult.postValue(Resource.error(SelectError.INVALID_CONTACT, listOf(contact)))
    }
  }

  /**
   * Each entry is split on ';'. The first field is the id and the second is the number. With more
   * than three fields the name comes from the fourth field; otherwise it is looked up in the device
   * contacts.
   */
  fun selectFromContacts(contacts: List<String>) {
    // If any entry is malformed, such as a non-numeric id or fewer than two fields, the whole raw
    // list is reported as INVALID_CONTACT.
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
      Logger.error(
        TAG,
        "selectFromContacts() error", throwable
      )
      selectResult.postValue(
        Resource.error(
          SelectError.INVALID_CONTACT,
          contacts
        )
      )
    }

    viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
      Logger.debug(
        TAG,
        "selectFromContacts()"
      )

      // The mapping finishes before any selection, so one bad entry means none of the entries are
      // selected.
      contacts.map {
        val contactPattern = it.split(";")
        val id = contactPattern[0].toLong()
        val name = if (contactPattern.size > 3) {
          contactPattern[3]
        } else {
          // The name lookup uses the number before separators are removed.
          lookupContactName(contactPattern[1])
        }
        val phoneNumber = contactPattern[1].replace(phoneSeparatorPattern, "")
        Contact(id, name, phoneNumber, null)
      }.filterNot {
        // Duplicates are checked against the selection as it stood before this batch. Two entries
        // with the same number both pass here, and the second then gets ALREADY_SELECTED from
        // selectContact.
        selectedContacts.containsKey(normalizePhoneNumber(it.phoneNumber))
      }.forEach {
        if (!phoneNumberPattern.matches(it.phoneNumber)) {
          Logger.error(TAG, "selectFromContacts() regular expression failed")
          selectResult.postValue(Resource.error(SelectError.INVALID_CONTACT, listOf<Contact>(it)))
        } else {
          selectContact(it, true)
        }
      }
    }
  }

  /**
   * Writing a new value triggers onSharedPreferenceChanged, which clears the selection and reloads
   * the subscription.
   */
  fun selectSubscription(subscription: Subscription) {
    Logger.debug(TAG, "selectPhoneNumber() subscription : $subscription")
    if (subscription.isAvailable) {
      appPreferenceStorage.getSharedPreferences().edit()
        .putString("KEY_HASHED_PHONE_NUMBER", subscription.hashedPhoneNumber)
        .apply()
    } else {
      subscriptionResult.postValue(
        Resource.error(subscription.phoneNumber)
      )
    }
  }

  /**
   * LOADING is set synchronously and the same LiveData is returned right away; the final result is
   * posted later.
   */
  fun sendData(): LiveData<Resource<SendData, SendErrorType>> {
    sendResult.value = Resource.loading()
    val exceptionHandler =
      CoroutineExceptionHandler { _, throwable ->
        Logger.error(TAG, "send error", throwable)
        sendResult.postValue(
          Resource.error(
            when {
              // IllegalArgumentException covers both the "Invalid files" case and the case where
              // validation is still loading. A missing SIM country raises IllegalStateException
              // and falls to UNKNOWN.
              NetworkErrorKt.isConnectionError(throwable) || throwable is IOException -> SendErrorType.NETWORK_ERROR
              throwable is IllegalArgumentException -> SendErrorType.HAS_NOT_VALID_FILES
              else -> SendErrorType.UNKNOWN
            }
          )
        )
      }
    viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
      countryCallingCode = phoneNumberUtil.getCountryCodeForRegion(getCountryCode())
      Logger.info(TAG, "countryCode:$countryCallingCode")

      // SUCCESS sends all the validated URIs, and ERROR sends only the exception's validFiles. A
      // null result from any step leads to "Invalid files".
      fileResourceLive.value?.let { fileResource: Resource<List<Uri>, ValidationException> ->
        when (fileResource.status) {
          LoadState.LOADING -> throw IllegalArgumentException("fileValidation Loading...")
          LoadState.SUCCESS -> fileResourceLive.value?.data
          LoadState.ERROR -> fileResourceLive.value?.error?.validFiles
        }
      }?.let { fileUris: List<Uri> ->
        try {
          sendResult.postValue(
            sendDataGetter.buildSendData(selectedContacts.values.toList(), fileUris)
              .let { Resource.success(it) }
          )
        } catch (e: SelfNumberException) {
          // Raised by buildSendData when the user's own number is among the selected recipients.
          sendResult.postValue(Resource.error(SendErrorType.SELECTED_MY_PHONE_NUMBER))
        }
      } ?: throw IllegalArgumentException("Invalid files")
    }

    return sendResult
  }

  /**
   * setValue requires the main thread. The trimmed text drives both the search regex and the
   * non-empty flag.
   */
  fun setKeyword(keyword: String?) {
    trimmedKeyword = keyword?.trim()
    keywordInput.value = keyword?.trim()
  }

  /**
   * SELECTED_SETTING comes only from resetSelectErrorState. The other three come from the
   * selection methods.
   */
  enum class SelectError {
    SELECTED_SETTING, OVER_MAX_SELECT_SIZE, ALREADY_SELECTED, INVALID_CONTACT
  }

  companion object {
    private const val TAG = "SelectContactsViewModel"
  }

  override fun onSharedPreferenceChanged(
    preferences: SharedPreferences?,
    key: String?
  ) {
    Logger.debug(TAG, "onSharedPreferenceChanged(), $key")
    // Only a change to the user's own hashed number matters here: the selection is reset to empty
    // and the subscription result is refreshed.
    if (key == "KEY_HASHED_PHONE_NUMBER") {
      selectedContacts.clear()
      selectResult.value = Resource.success(emptyList())
      updateMySubscription()
    }
  }

  /**
   * Called from init. SharedPreferences holds listeners weakly, so this ViewModel instance itself
   * must stay referenced.
   */
  fun registerPreferenceListener() {
    appPreferenceStorage.getSharedPreferences()
      .registerOnSharedPreferenceChangeListener(this)
  }
}
