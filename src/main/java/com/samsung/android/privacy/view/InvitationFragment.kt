/*
 * Shows an invitation screen for the contacts passed in navigation arguments, offering three ways
 * to invite: SMS, QR code and other apps. onViewCreated sets up the toolbar and rounded corners,
 * then initView fills a contact grid and, when there is more than one contact, a selectable SMS
 * list whose choices are pushed into the view model. The view model is built lazily from the same
 * contacts and is read back when the SMS option builds its intent. The QR and other-ways options
 * navigate onward with the shared invitation URL. The injected avatar caches are cleared whenever
 * the view is destroyed.
 */
package com.samsung.android.privacy.view

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.samsung.android.privacy.data.Contact
import com.samsung.android.privateshare.R
import app.binding.InvitationBaseBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import app.di.AnalyticsTracker
import app.di.Logger
import app.di.ViewExtKt
import viewmodel.InvitationViewModel

class InvitationFragment : BaseFragment() {

    companion object {
        private const val TAG = "InvitationFragment"
        /**
         * Grid column counts chosen in initView from the view model's device check.
         */
        private const val SPAN_COUNT_PHONE = 2
        private const val SPAN_COUNT_TABLET = 4
    }

    /**
     * Keys into the links map, one per invitation option shown on screen.
     */
    enum class Id {
        SMS, QR_CODE, OTHER_WAYS
    }

    /**
     * Both values are resource IDs, a string for the title and a drawable for the icon.
     */
    data class InvitationLink(val title: Int, val icon: Int)

    private lateinit var binding: InvitationBaseBinding
    private val safeArgs: InvitationFragmentArgs by navArgs()
    /**
     * Built on first access so the navigation arguments it is given are read only once the
     * fragment has them.
     */
    private val viewModel by lazy { initViewModel() }

    /**
     * Both caches come from Koin and are cleared in onDestroyView.
     */
    private val avatarCache: AvatarCache by inject()
    private val defaultAvatarBackgroundCache: DefaultAvatarBackgroundCache by inject()

    private fun initToolbar() {
        // Needed so the toolbar's home arrow is delivered to onOptionsItemSelected.
        setHasOptionsMenu(true)
        ((requireActivity() as? AppCompatActivity))?.setSupportActionBar(binding.toolbar)
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(
            true
        )
    }

    private fun initView() {
        // Contact list
        val contactsAdapter = InvitationContactsAdapter(LayoutInflater.from(context))
        binding.contactsList.run {
            adapter = contactsAdapter
        }
        contactsAdapter.setContacts(safeArgs.contacts.toList())

        val layoutManager = binding.contactsList.layoutManager

        (layoutManager as GridLayoutManager).spanCount =
            if (viewModel.isPhoneDevice()) {
                SPAN_COUNT_PHONE
            } else {
                SPAN_COUNT_TABLET
            }

        // Contact list (multi selections)
        if (safeArgs.contacts.size > 1) {
            val contactsForSmsAdapter = InvitationSmsContactsAdapter(
                LayoutInflater.from(context),
                object : InvitationSmsContactsAdapter.OnClickListener {
                    // Each change in selection updates the view model, which the SMS click reads,
                    // and refreshes the SMS option's highlight.
                    override fun onChangedSelectedContacts(selectedContacts: List<Contact>) {
                        Logger.info(TAG, "onChangedSelectedContacts, ${selectedContacts.size}")
                        viewModel.setContacts(selectedContacts)
                        setInvitationLayoutBackground(selectedContacts)
                    }
                }
            )

            binding.invitationSmsContacts.run {
                adapter = contactsForSmsAdapter
            }
            contactsForSmsAdapter.setContacts(viewModel.filterContacts(safeArgs.contacts))
            // Seeds the adapter with the view model's current selection, so the highlight below
            // matches it.
            contactsForSmsAdapter.setSelectedContacts(viewModel.getContacts() as MutableList<Contact>?)
            setInvitationLayoutBackground(contactsForSmsAdapter.getSelectedContacts())
        }

        // The option bound to invitationLinkThree is SMS and invitationLinkOne is other ways, so
        // view names run opposite to screen meaning.
        binding.invitationLinkThree.setInvitationLink(links.getValue(Id.SMS))
        binding.invitationLinkTwo.setInvitationLink(links.getValue(Id.QR_CODE))
        binding.invitationLinkOne.setInvitationLink(links.getValue(Id.OTHER_WAYS))

        binding.invitationLinkThree.root.setOnClickListener {
            AnalyticsTracker.INSTANCE.logEvent(screenId, "S010", emptyMap())

            val contacts = viewModel.getContacts()

            // With nothing selected the click only logs the event and does nothing else.
            if (contacts.isNullOrEmpty()) {
                return@setOnClickListener
            }

            val smsIntent = viewModel.createSmsIntent()
            try {
                // Prefills the message with the guide text, then the invitation URL on a new line.
                smsIntent.putExtra(
                    "sms_body",
                    getString(R.string.sender_invitation_link_sms_guide_text) + "\n${InvitationViewModel.INVITATION_URL}"
                )
                startActivity(smsIntent)
            } catch (e: ActivityNotFoundException) {
                Logger.error(TAG, "ActivityNotFoundException, $e")
                Toast.makeText(
                    context,
                    getString(R.string.sender_invitation_link_sms_error_toast),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        binding.invitationLinkTwo.root.setOnClickListener {
            // Uses the same "102" id that screenId returns.
            AnalyticsTracker.INSTANCE.logEvent("102", "S011", emptyMap())

            navigate(
                InvitationFragmentDirections.actionInvitationFragmentToInvitationQrCodeFragment(
                    invitationUrl = Uri.parse(InvitationViewModel.INVITATION_URL)
                )
            )
        }

        binding.invitationLinkOne.root.setOnClickListener {
            AnalyticsTracker.INSTANCE.logEvent("102", "S012", emptyMap())

            navigate(
                InvitationFragmentDirections.actionInvitationFragmentToInvitationOthersFragment(
                    invitationUrl = Uri.parse(InvitationViewModel.INVITATION_URL), contacts = safeArgs.contacts
                )
            )
        }

        // More than one contact selects the second description string, otherwise the first.
        val desc = if (safeArgs.contacts.size > 1) {
            getString(R.string.sender_title_desc_2)
        } else {
            getString(R.string.sender_title_desc_1)
        }

        binding.senderTitleDesc.text = desc
    }

    private fun initRoundedCorner() {
        // Skipped entirely if the fragment has no context.
        context?.let {
            val value = TypedValue()
            it.theme.resolveAttribute(R.attr.roundedCornerColor, value, true)
            var roundedCornerColor = 0
            // A resourceId of 0 means the attribute did not resolve to a resource, so the colour
            // stays 0.
            if (value.resourceId > 0) {
                roundedCornerColor = it.resources?.getColor(value.resourceId, it.theme) ?: 0
            }

            // The same radius value is applied to both the scroll view and the link container.
            ViewExtKt.setRoundedCorners(binding.scrollView, 15)
            ViewExtKt.setRoundedCornerColor(binding.scrollView, 15, roundedCornerColor)

            ViewExtKt.setRoundedCorners(binding.linkContainer, 15)
            ViewExtKt.setRoundedCornerColor(binding.linkContainer, 15, roundedCornerColor)
        }
    }

    private val links = mapOf(
        Pair(
            Id.SMS,
            InvitationLink(R.string.sender_invitation_link_sms, R.drawable.invite_ic_message)
        ),
        Pair(
            Id.QR_CODE,
            InvitationLink(R.string.sender_invitation_link_qr, R.drawable.invite_ic_qr)
        ),
        Pair(
            Id.OTHER_WAYS,
            InvitationLink(R.string.sender_invitation_link_others, R.drawable.invite_ic_apps)
        )
    )

    private fun initViewModel(): InvitationViewModel {
        return getViewModel { parametersOf(safeArgs.contacts) }
    }

    /**
     * An empty or null selection gives the SMS option the selected-item background; one or more
     * contacts make it transparent.
     */
    private fun setInvitationLayoutBackground(selectedContacts: List<Contact>?) {
        binding.invitationLinkThree.linkContainer.background = requireContext().getDrawable(
            if (selectedContacts.isNullOrEmpty()) {
                R.color.background_item_selected
            } else {
                android.R.color.transparent
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AnalyticsTracker.INSTANCE.logScreenView(screenId)
        // binding must be set here, since every init step in onViewCreated reads it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_invitation, container, false)

        // Phone numbers are logged only when debug logging is on.
        if (Logger.isDebug()) {
            Logger.debug(
                TAG,
                "contacts: ${safeArgs.contacts.map { it.phoneNumber }}"
            )
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        // initView runs last, after the toolbar and corners are set on the same binding.
        initRoundedCorner()

        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared on each view teardown, so avatars are rebuilt when the view is created again.
        avatarCache.clear()
        defaultAvatarBackgroundCache.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The toolbar's home arrow acts as a back press and reports the item as handled.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Logged as the screen view in onCreateView and as the screen for the SMS click event.
     */
    override val screenId: String
        get() = "102"
}
