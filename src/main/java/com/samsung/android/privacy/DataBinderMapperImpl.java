/*
 * Maps Android layout resource ids to the data binding classes that wrap an inflated view of each
 * layout, and maps root tags back to layout ids. A static table gives each of 47 layouts a small
 * type number, and getDataBinder switches on that number. It then compares the root view's tag
 * string ("folder/name_0") with the expected tags and constructs the matching binding. Some
 * layouts have a variant per resource folder (layout-land, layout-sw800dp), so the tag alone
 * selects the class. getLayoutId reverses the tag through reflection on R.layout and the same
 * table, and convertBrIdToString names binding variable ids by array position.
 */
package com.samsung.android.privacy;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privateshare.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActivityMainBinding2;
import app.binding.AboutBinding;
import app.binding.AboutBinding2;
import app.binding.ContactItemViewBinding;
import app.binding.ContactHolderBinding;
import app.binding.ContactNumberBinding;
import app.binding.ChannelItemBinding;
import app.binding.ContentScreenBinding;
import app.binding.DateTimePickerBinding;
import app.binding.DialogBinding;
import app.binding.ExpirationDatePickerDialogBindingImpl;
import app.binding.FragmentHistorySentReceivedSw800dpBinding;
import app.binding.FragmentSenderQrBinding;
import app.binding.FragmentHomeAndHistoryTwoPaneBinding;
import app.binding.FragmentHistorySentReceivedBinding;
import app.binding.FooterViewBinding;
import app.binding.FrameBinding;
import app.binding.HolderHistoryBinding;
import app.binding.HolderInvitationSmsContactBinding;
import app.binding.ImagePreviewBinding;
import app.binding.InvitationBinding;
import app.binding.InvitationDetailBinding;
import app.binding.InvitationDetailCopyBinding;
import app.binding.InvitationLinkItemBinding;
import app.binding.MainContentBindingImpl;
import app.binding.MainScreenBinding;
import app.binding.MyNumberHolderBinding;
import app.binding.MyNumberListViewBinding;
import app.binding.OthersAppHolderBindingImpl;
import app.binding.PhotoPreviewBinding;
import app.binding.PlayerControlBinding;
import app.binding.PlayerControlBinding2;
import app.binding.PlayerControlsBindingImpl;
import app.binding.ProgressViewBinding;
import app.binding.ProvisioningBinding;
import app.binding.ResetAppBarBinding;
import app.binding.SelectAllBinding;
import app.binding.SelectContentsDialogBinding;
import app.binding.SelectMediaBinding;
import app.binding.SelectedContactHolderBindingImpl;
import app.binding.SelectedContentThumbnailBinding;
import app.binding.SenderAppsBinding;
import app.binding.SettingBinding;
import app.binding.SplashBindingImpl;
import app.binding.TabContentsBinding;
import app.binding.TextInputBinding;
import app.binding.TextInputFormBinding;
import app.binding.TraceHolderItemBinding;
import app.binding.VideoPlayerBinding;
import app.binding.WebPreviewBinding;
import app.binding.WebViewBinding2;

/**
 * Stateless apart from the shared static table, so one instance can serve any number of lookups;
 * every method reads layoutIdToType and none writes it after class initialisation.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout ids, values the type numbers 1 to 47 used by the switch in getDataBinder.
     * SparseIntArray.get returns 0 for an absent key, so every method treats a value of 0 or below
     * as a layout this mapper does not handle.
     */
    public static final SparseIntArray layoutIdToType;

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for the single dependency it holds; each call builds and returns a new list.
        ArrayList<DataBinderMapper> list = new ArrayList<>(1);
        // The data binding library's own mapper for its base adapters is the one dependency this
        // mapper declares.
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    // Maps each layout resource id to the binding type handled in getDataBinder.
    static {
        // Capacity 47 equals the number of entries put below, so the array is never regrown while
        // filling.
        SparseIntArray sparseIntArray = new SparseIntArray(47);
        // The field is assigned before the first put, and both names refer to the same array, so
        // the put on the local and the later puts on the field fill one table.
        layoutIdToType = sparseIntArray;
        sparseIntArray.put(R.layout.activity_main, 1);
        layoutIdToType.put(R.layout.audio_player_control_view, 2);
        layoutIdToType.put(R.layout.dialog_default_expiration_date_picker, 3);
        layoutIdToType.put(R.layout.dialog_select_contents, 4);
        layoutIdToType.put(R.layout.fragment_about, 5);
        layoutIdToType.put(R.layout.fragment_audio_viewer, 6);
        layoutIdToType.put(R.layout.fragment_contact_number, 7);
        layoutIdToType.put(R.layout.fragment_edit_name, 8);
        layoutIdToType.put(R.layout.fragment_framlayout, 9);
        layoutIdToType.put(R.layout.fragment_history, 10);
        layoutIdToType.put(R.layout.fragment_history_detail, 11);
        layoutIdToType.put(R.layout.fragment_history_sent_received, 12);
        layoutIdToType.put(R.layout.fragment_home, 13);
        layoutIdToType.put(R.layout.fragment_home_and_history_two_pane, 14);
        layoutIdToType.put(R.layout.fragment_image_viewer, 15);
        layoutIdToType.put(R.layout.fragment_invitation, 16);
        layoutIdToType.put(R.layout.fragment_pdf_viewer, 17);
        layoutIdToType.put(R.layout.fragment_permission_revoked, 18);
        layoutIdToType.put(R.layout.fragment_progressbar, 19);
        layoutIdToType.put(R.layout.fragment_provisioning, 20);
        layoutIdToType.put(R.layout.fragment_reset, 21);
        layoutIdToType.put(R.layout.fragment_select_contacts, 22);
        layoutIdToType.put(R.layout.fragment_select_contents, 23);
        layoutIdToType.put(R.layout.fragment_sender_others, 24);
        layoutIdToType.put(R.layout.fragment_sender_qr, 25);
        layoutIdToType.put(R.layout.fragment_setting, 26);
        layoutIdToType.put(R.layout.fragment_splash, 27);
        layoutIdToType.put(R.layout.fragment_text_viewer, 28);
        layoutIdToType.put(R.layout.fragment_tnc_detail, 29);
        layoutIdToType.put(R.layout.fragment_video_viewer, 30);
        layoutIdToType.put(R.layout.holder_contact_item, 31);
        layoutIdToType.put(R.layout.holder_footer, 32);
        layoutIdToType.put(R.layout.holder_history, 33);
        layoutIdToType.put(R.layout.holder_home_channel, 34);
        layoutIdToType.put(R.layout.holder_home_invitation, 35);
        layoutIdToType.put(R.layout.holder_home_my_number, 36);
        layoutIdToType.put(R.layout.holder_invitation_contact, 37);
        layoutIdToType.put(R.layout.holder_invitation_sms_contact, 38);
        layoutIdToType.put(R.layout.holder_others_apps, 39);
        layoutIdToType.put(R.layout.holder_selected_contact, 40);
        layoutIdToType.put(R.layout.holder_selected_content, 41);
        layoutIdToType.put(R.layout.holder_trace, 42);
        layoutIdToType.put(R.layout.layout_invitation_link, 43);
        layoutIdToType.put(R.layout.popup_menu_my_number_layout, 44);
        layoutIdToType.put(R.layout.toolbar_history, 45);
        layoutIdToType.put(R.layout.video_player_control_view, 46);
        // The type numbers run without gaps from 1 to 47, and each has a case in getDataBinder; a
        // new layout needs both an entry here and a case there with the same number.
        layoutIdToType.put(R.layout.view_date_time_picker, 47);
    }

    /**
     * Builds the binding for a single inflated root view in two steps: the layout id selects a
     * case, then the view's tag selects the binding class within that case. An unknown layout id
     * yields null, a missing tag throws RuntimeException, and a tag that matches none of the
     * case's strings throws IllegalArgumentException naming the layout and the tag received.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An id not in the table comes back as 0, which the next check turns into a null result.
        int layoutType = layoutIdToType.get(layoutId);
        // The id is checked before the tag, so a view of an unhandled layout returns null even
        // when it has no tag.
        if (layoutType <= 0) {
            return null;
        }
        // The root tag carries the resource folder and layout name, for example
        // "layout/fragment_home_0", and so tells apart variants that share one layout id.
        Object tag = view.getTag();
        if (tag == null) {
            // A handled layout whose root view has no tag is treated as an error rather than as
            // "not handled", unlike an unknown layout id.
            throw new RuntimeException("view must have a tag");
        }
        // Every case calls equals on a string literal, so a tag that is not a String never matches
        // and ends in that case's IllegalArgumentException.
        switch (layoutType) {
            case 1:
                if ("layout/activity_main_0".equals(tag)) {
                    return new ActivityMainBinding2(bindingComponent, view);
                }
                // The message repeats the received tag, so a variant folder with no branch here,
                // such as a landscape copy of a layout that has only the default tag, shows up by
                // its folder name.
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            // Cases with one accepted tag follow the same pattern: one exact tag, one binding
            // class, otherwise an exception.
            case 2:
                if ("layout/audio_player_control_view_0".equals(tag)) {
                    return new PlayerControlsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for audio_player_control_view is invalid. Received: " + tag);
            case 3:
                if ("layout/dialog_default_expiration_date_picker_0".equals(tag)) {
                    return new ExpirationDatePickerDialogBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_default_expiration_date_picker is invalid. Received: " + tag);
            case 4:
                if ("layout/dialog_select_contents_0".equals(tag)) {
                    return new SelectContentsDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_select_contents is invalid. Received: " + tag);
            // fragment_about has two accepted tags, and the resource folder picks the class. For
            // example, the tag "layout-land/fragment_about_0" fails the first comparison and
            // matches the second, giving AboutBinding2.
            case 5:
                if ("layout/fragment_about_0".equals(tag)) {
                    return new AboutBinding(bindingComponent, view);
                }
                if ("layout-land/fragment_about_0".equals(tag)) {
                    return new AboutBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
            case 6:
                if ("layout/fragment_audio_viewer_0".equals(tag)) {
                    return new PlayerControlBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_audio_viewer is invalid. Received: " + tag);
            case 7:
                if ("layout/fragment_contact_number_0".equals(tag)) {
                    return new ContactNumberBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contact_number is invalid. Received: " + tag);
            // Here the landscape tag is tested first; since the two tags differ, the order of the
            // tests does not change which class is built.
            case 8:
                if ("layout-land/fragment_edit_name_0".equals(tag)) {
                    return new TextInputFormBinding(bindingComponent, view);
                }
                if ("layout/fragment_edit_name_0".equals(tag)) {
                    return new TextInputBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_name is invalid. Received: " + tag);
            case 9:
                if ("layout/fragment_framlayout_0".equals(tag)) {
                    return new FrameBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_framlayout is invalid. Received: " + tag);
            case 10:
                if ("layout/fragment_history_0".equals(tag)) {
                    return new TabContentsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
            case 11:
                if ("layout/fragment_history_detail_0".equals(tag)) {
                    return new ContentScreenBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_history_detail is invalid. Received: " + tag);
            // A view from the layout-sw800dp folder gets its own binding class; the default
            // folder's tag is tested first.
            case 12:
                if ("layout/fragment_history_sent_received_0".equals(tag)) {
                    return new FragmentHistorySentReceivedBinding(bindingComponent, view);
                }
                if ("layout-sw800dp/fragment_history_sent_received_0".equals(tag)) {
                    return new FragmentHistorySentReceivedSw800dpBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_history_sent_received is invalid. Received: " + tag);
            case 13:
                if ("layout/fragment_home_0".equals(tag)) {
                    return new MainContentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
            case 14:
                if ("layout/fragment_home_and_history_two_pane_0".equals(tag)) {
                    return new FragmentHomeAndHistoryTwoPaneBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home_and_history_two_pane is invalid. Received: " + tag);
            case 15:
                if ("layout/fragment_image_viewer_0".equals(tag)) {
                    return new ImagePreviewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_image_viewer is invalid. Received: " + tag);
            case 16:
                if ("layout/fragment_invitation_0".equals(tag)) {
                    return new InvitationBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_invitation is invalid. Received: " + tag);
            case 17:
                if ("layout/fragment_pdf_viewer_0".equals(tag)) {
                    return new PhotoPreviewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_pdf_viewer is invalid. Received: " + tag);
            case 18:
                if ("layout/fragment_permission_revoked_0".equals(tag)) {
                    return new DialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_permission_revoked is invalid. Received: " + tag);
            case 19:
                if ("layout/fragment_progressbar_0".equals(tag)) {
                    return new ProgressViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_progressbar is invalid. Received: " + tag);
            case 20:
                if ("layout/fragment_provisioning_0".equals(tag)) {
                    return new ProvisioningBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_provisioning is invalid. Received: " + tag);
            case 21:
                if ("layout/fragment_reset_0".equals(tag)) {
                    return new ResetAppBarBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_reset is invalid. Received: " + tag);
            case 22:
                if ("layout/fragment_select_contacts_0".equals(tag)) {
                    return new MainScreenBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_select_contacts is invalid. Received: " + tag);
            case 23:
                if ("layout/fragment_select_contents_0".equals(tag)) {
                    return new SelectMediaBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_select_contents is invalid. Received: " + tag);
            case 24:
                if ("layout/fragment_sender_others_0".equals(tag)) {
                    return new SenderAppsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sender_others is invalid. Received: " + tag);
            case 25:
                if ("layout/fragment_sender_qr_0".equals(tag)) {
                    return new FragmentSenderQrBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sender_qr is invalid. Received: " + tag);
            case 26:
                if ("layout/fragment_setting_0".equals(tag)) {
                    return new SettingBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
            case 27:
                if ("layout/fragment_splash_0".equals(tag)) {
                    return new SplashBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
            case 28:
                if ("layout/fragment_text_viewer_0".equals(tag)) {
                    return new WebPreviewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_text_viewer is invalid. Received: " + tag);
            case 29:
                if ("layout/fragment_tnc_detail_0".equals(tag)) {
                    return new WebViewBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_tnc_detail is invalid. Received: " + tag);
            case 30:
                if ("layout/fragment_video_viewer_0".equals(tag)) {
                    return new VideoPlayerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_video_viewer is invalid. Received: " + tag);
            case 31:
                if ("layout/holder_contact_item_0".equals(tag)) {
                    return new ContactItemViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for holder_contact_item is invalid. Received: " + tag);
            case 32:
                if ("layout/holder_footer_0".equals(tag)) {
                    return new FooterViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for holder_footer is invalid. Received: " + tag);
            case 33:
                if ("layout/holder_history_0".equals(tag)) {
                    return new HolderHistoryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for holder_history is invalid. Received: " + tag);
            case 34:
                if ("layout/holder_home_channel_0".equals(tag)) {
                    return new ChannelItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for holder_home_channel is invalid. Received: " + tag);
            // As with fragment_edit_name, the landscape variant is tested before the default
            // folder's tag.
            case 35:
                if ("layout-land/holder_home_invitation_0".equals(tag)) {
                    return new InvitationDetailCopyBinding(bindingComponent, view);
                }
                if ("layout/holder_home_invitation_0".equals(tag)) {
                    return new InvitationDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for holder_home_invitation is invalid. Received: " + tag);
            case 36:
                if ("layout/holder_home_my_number_0".equals(tag)) {
                    return new MyNumberHolderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for holder_home_my_number is invalid. Received: " + tag);
            case 37:
                if ("layout/holder_invitation_contact_0".equals(tag)) {
                    return new ContactHolderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for holder_invitation_contact is invalid. Received: " + tag);
            case 38:
                if ("layout/holder_invitation_sms_contact_0".equals(tag)) {
                    return new HolderInvitationSmsContactBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for holder_invitation_sms_contact is invalid. Received: " + tag);
            case 39:
                if ("layout/holder_others_apps_0".equals(tag)) {
                    return new OthersAppHolderBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for holder_others_apps is invalid. Received: " + tag);
            case 40:
                if ("layout/holder_selected_contact_0".equals(tag)) {
                    return new SelectedContactHolderBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for holder_selected_contact is invalid. Received: " + tag);
            case 41:
                if ("layout/holder_selected_content_0".equals(tag)) {
                    return new SelectedContentThumbnailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for holder_selected_content is invalid. Received: " + tag);
            case 42:
                if ("layout/holder_trace_0".equals(tag)) {
                    return new TraceHolderItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for holder_trace is invalid. Received: " + tag);
            case 43:
                if ("layout/layout_invitation_link_0".equals(tag)) {
                    return new InvitationLinkItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_invitation_link is invalid. Received: " + tag);
            case 44:
                if ("layout/popup_menu_my_number_layout_0".equals(tag)) {
                    return new MyNumberListViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for popup_menu_my_number_layout is invalid. Received: " + tag);
            case 45:
                if ("layout/toolbar_history_0".equals(tag)) {
                    return new SelectAllBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for toolbar_history is invalid. Received: " + tag);
            // The two player control layouts have separate ids and separate type numbers, so each
            // gets its own binding class even though both describe player controls.
            case 46:
                if ("layout/video_player_control_view_0".equals(tag)) {
                    return new PlayerControlBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for video_player_control_view is invalid. Received: " + tag);
            case 47:
                if ("layout/view_date_time_picker_0".equals(tag)) {
                    return new DateTimePickerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_date_time_picker is invalid. Received: " + tag);
        }
        // Each of the 47 type numbers in the table has a case that returns or throws, so this line
        // is reached only by a positive type with no case.
        return null;
    }

    /**
     * The overload for layouts whose root is several views never constructs a binding. It returns
     * null for a null or empty array, an unhandled layout id, or a first view that carries a tag,
     * and throws only when the first view has no tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The checks run left to right, so views is tested for null and for length 0 before
        // views[0] is read. Only the first view's tag is examined.
        if (views == null || views.length == 0 || layoutIdToType.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // Reached only for a handled layout whose first root view has no tag, matching the
        // single-view overload's error message.
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Layout id for a root tag such as "layout-land/fragment_about_0": the name between the folder
     * and the "_0" suffix, looked up in R.layout; 0 when the tag is null or names no layout here.
     */
    @Override
    public int getLayoutId(String tag) {
        // Tags without a '/' or without the "_0" suffix return 0 before any substring is taken.
        // For example, "fragment_about" has no '/' and gives 0.
        if (tag == null || tag.indexOf('/') < 0 || !tag.endsWith("_0")) {
            return 0;
        }
        // Takes the text between the first '/' and the two-character suffix. For example,
        // "layout-land/fragment_about_0" has 28 characters and its '/' at index 11, so
        // substring(12, 26) gives "fragment_about". Because the tag ends in "_0", the first '/'
        // lies at least three characters from the end, so the start index never passes the end
        // index. A tag like "x/_0" yields an empty name.
        String name = tag.substring(tag.indexOf('/') + 1, tag.length() - 2);
        try {
            // The layout id is read as a public static int field of R.layout named after the
            // layout, so getInt takes null for the instance. An empty or unknown name throws
            // NoSuchFieldException, which the catch below turns into 0.
            int layoutId = R.layout.class.getField(name).getInt(null);
            // A name that is a real layout but has no entry in the table still returns 0, so only
            // layouts this mapper can bind are reported.
            return layoutIdToType.get(layoutId) > 0 ? layoutId : 0;
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as no field of that name or no access to it, means the
            // tag names no layout here.
            return 0;
        }
    }

    /** Names of the binding variables, by the ids their setters pass to notifyPropertyChanged. */
    @Override
    public String convertBrIdToString(int localId) {
        // The id is the array index, so 0 is "_all" and 13 is "model"; the array is rebuilt on
        // every call.
        String[] names = {"_all", "binders", "contact", "fileLogCard", "invitationLink", "selectable", "processing", "failed", "count", "viewMode", "app", "subtitle", "subscription", "model"};
        // The bounds check turns any id outside 0 to 13 into null instead of an
        // ArrayIndexOutOfBoundsException. For example, 2 gives "contact", while 14 and -1 give
        // null.
        return localId >= 0 && localId < names.length ? names[localId] : null;
    }
}
