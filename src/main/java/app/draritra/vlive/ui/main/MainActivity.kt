/*
 * Hosts the main screen: a bottom navigation bar over a navigation host, a header with the profile
 * icon, and the background sign-in of the user. onCreate builds the UI and starts a worker thread
 * that either creates a user (createUser, then onCreateUserResponse) or logs in directly, and
 * onLoginResponse then sets Global.isLogin, runs any action carried by the launch intent and posts
 * LoginEvent. Avatar changes flow through onActivityResult (pick result 300, then crop result 69),
 * an upload request, and onUploadAvatarResponse, which stores the new URL and refreshes the
 * header. EventBus delivery is only active between onStart and onStop.
 */
package app.draritra.vlive.ui.main

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import app.draritra.R
import app.draritra.vlive.DraritraManager
import app.draritra.vlive.DraritraSDK
import app.draritra.vlive.classes.ActionHandler
import app.draritra.vlive.events.ConnectionChangedEvent
import app.draritra.vlive.events.FinishMainActivityEvent
import app.draritra.vlive.events.LoginEvent
import app.draritra.vlive.events.SomethingWrongEvent
import app.draritra.vlive.protocol.model.request.UploadAvatarRequest
import app.draritra.vlive.protocol.model.request.UserRequest
import app.draritra.vlive.protocol.model.response.CreateUserResponse
import app.draritra.vlive.protocol.model.response.LoginResponse
import app.draritra.vlive.protocol.model.response.RecommendUserListResponse
import app.draritra.vlive.protocol.model.response.UploadAvatarResponse
import app.draritra.vlive.ui.BaseActivity
import app.draritra.vlive.ui.dialogs.MessageDialog
import app.draritra.vlive.ui.dialogs.UploadingDialog
import app.draritra.vlive.ui.search.SearchUserActivity
import app.draritra.vlive.utils.AnalyticUtils
import app.draritra.vlive.utils.AvatarUtils
import app.draritra.vlive.utils.DataUtils
import app.draritra.vlive.utils.Global
import app.draritra.vlive.utils.RandomUtil
import app.draritra.vlive.utils.ViewUtils
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.yalantis.ucrop.UCropActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {

    private lateinit var mNavController: NavController
    private lateinit var mNavView: BottomNavigationView
    private lateinit var mHeaderProfileLayout: View
    private lateinit var mHeaderProfileIconTextView: TextView
    private lateinit var mHeaderProfileIconImageView: ImageView
    /**
     * Public field so the static bridge methods below can reach it; it is created when a cropped
     * image is sent for upload and cancelled one second after the upload response arrives.
     */
    @JvmField var mUploadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DraritraSDK.getInstance().lifecycleListener != null) {
            DraritraSDK.getInstance().lifecycleListener.create(this)
        }
        setContentView(R.layout.cr_activity_main)
        initUI()
        // Must follow initUI, because the login path later calls setHeaderProfileIcon and
        // setNavigationSelected, which use the views and the nav controller set up there.
        initAsync()
        Global.setDisplayScreenSize(this)
    }

    private fun changeItemHeight(btv: BottomNavigationView) {
        val nbHeight = resources.getDimensionPixelSize(R.dimen.cr_nav_bar_height)
        // The first child of the BottomNavigationView is cast to the menu view whose private field
        // is changed below; if the field cannot be found or set, the error is only printed and the
        // default height stays.
        val bv = btv.getChildAt(0) as BottomNavigationMenuView
        val clazz: Class<*> = BottomNavigationMenuView::class.java
        // The item height has no public setter, so it is set via reflection
        try {
            val f = clazz.getDeclaredField("itemHeight")
            f.isAccessible = true
            f[bv] = nbHeight
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    private fun createUser() {
        // A user name is generated only once and saved, so later launches reuse the same random
        // name.
        var userName = preferences().getString("key-user-name", "")!!
        if (userName.isEmpty()) {
            userName = RandomUtil.randomUserName(this)
            preferences().edit().putString("key-user-name", userName).apply()
        }
        config().userProfile.setUserName(userName)
        var userId = preferences().getString("key-user-id", "")!!
        // Stored ids are normalised to start with "@", e.g. "abc" becomes "@abc"; an empty id
        // stays empty, and "@abc" is left as it is.
        if (!userId.isEmpty() && !userId.startsWith("@")) {
            userId = "@$userId"
        }
        config().userProfile.userId = userId
        val avatar = preferences().getString("key-image-url", "")
        config().userProfile.avatar = avatar
        val request = UserRequest(userName, userId, avatar)
        // The reply arrives in onCreateUserResponse, which saves the returned id and then logs in.
        sendRequest(1, request)
    }

    private fun handleIntent(i: Intent) {
        i.toString()
        // The "handled" extra marks the intent so its action runs once, even though both
        // onLoginResponse and onResume pass the same intent here.
        if (!i.hasExtra("handled")) {
            ActionHandler.handle(this, i.getStringExtra("key-action"), DataUtils.getJSONObject(i.getStringExtra("key-action-parameters")))
            i.putExtra("handled", true)
        }
    }

    private fun initAsync() {
        // Runs login off the main thread, so createUser and its preference reads and request
        // sending happen on this worker thread.
        val thread = Thread { login() }
        thread.start()
    }

    private fun initHeader() {
        mHeaderProfileLayout = findViewById(R.id.cr_header_settings_icon_layout)
        mHeaderProfileIconTextView = findViewById(R.id.cr_header_settings_icon_tv)
        mHeaderProfileIconImageView = findViewById(R.id.cr_header_settings_icon_iv)
        setHeaderProfileIcon()
        // When the host is the app itself, the logo and search button are shown and the back
        // button hidden; otherwise only the back button shows, and it closes this activity.
        val isDraritraApp = DraritraManager.getInstance().clientIsDraritraApp()
        findViewById<View>(R.id.cr_header_iv).visibility = if (isDraritraApp)
            View.VISIBLE else View.GONE
        findViewById<View>(R.id.cr_header_back_button).run {
            visibility = if (isDraritraApp) View.GONE else View.VISIBLE
            setOnClickListener { finish() }
        }
        findViewById<View>(R.id.cr_header_search_button).run {
            visibility = if (isDraritraApp) View.VISIBLE else View.GONE
            setOnClickListener { openSearch() }
        }
    }

    private fun openSearch() {
        AnalyticUtils.log(this, "searchBtnClick", null)
        val searchIntent = Intent(this, SearchUserActivity::class.java)
        startActivity(searchIntent)
    }

    private fun initNavigation() {
        val id = R.id.cr_nav_host_fragment
        mNavController = Navigation.findNavController(this, id)
        mNavView = findViewById(R.id.cr_nav_view)
        // A null tint list lets the menu icons keep their own colours.
        mNavView.setItemIconTintList(null)

        changeItemHeight(mNavView)

        mNavView.setOnNavigationItemSelectedListener { item ->
            if (item.itemId == (mNavController.currentDestination?.id ?: 0)) {
                return@setOnNavigationItemSelectedListener false
            }
            val navController = mNavController
            val defaultNavOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setRestoreState(true)
            val currentDestination = navController.currentDestination
            val currentDestinationGraph = currentDestination!!.parent
            // Activity destinations get view animations from anim resources, while other
            // destinations get animator resources.
            if (currentDestinationGraph!!.findNode(item.itemId) is ActivityNavigator.Destination) {
                defaultNavOptions.setEnterAnim(androidx.navigation.ui.R.anim.nav_default_enter_anim)
                    .setExitAnim(androidx.navigation.ui.R.anim.nav_default_exit_anim)
                    .setPopEnterAnim(androidx.navigation.ui.R.anim.nav_default_pop_enter_anim)
                    .setPopExitAnim(androidx.navigation.ui.R.anim.nav_default_pop_exit_anim)
            } else {
                defaultNavOptions.setEnterAnim(androidx.navigation.ui.R.animator.nav_default_enter_anim)
                    .setExitAnim(androidx.navigation.ui.R.animator.nav_default_exit_anim)
                    .setPopEnterAnim(androidx.navigation.ui.R.animator.nav_default_pop_enter_anim)
                    .setPopExitAnim(androidx.navigation.ui.R.animator.nav_default_pop_exit_anim)
            }
            // Items whose order lacks the secondary category flag pop back to the graph's start
            // destination with saveState true, so each tab's back stack is saved and restored
            // through setRestoreState; e.g. an item with order 0 gives 0 and pops.
            if ((item.order and Menu.CATEGORY_SECONDARY) == 0) {
                val graph = navController.graph
                defaultNavOptions.setPopUpTo(graph.findStartDestination().id, false, true)
            }
            val options = defaultNavOptions.build()
            try {
                navController.navigate(item.itemId, null, options)
                // Walks up from the new destination through its parent graphs to see whether
                // navigation reached the selected item.
                var destination: NavDestination? = navController.currentDestination
                while (destination != null) {
                    if (destination.id == item.itemId) {
                        return@setOnNavigationItemSelectedListener true
                    }
                    destination = destination.parent
                }
            } catch (e: IllegalArgumentException) {
                // Navigation failures are ignored; the item still counts as selected
            }
            // Past the reselection check the listener returns true on every path, so the tapped
            // item stays highlighted.
            true
        }
    }

    private fun initUI() {
        initNavigation()
        initHeader()
    }

    private fun login() {
        // A profile that is not valid means no user exists yet, so one is created before logging
        // in.
        if (!config().userProfile.isValid) {
            createUser()
        } else {
            loginToServer()
        }
    }

    override fun finish() {
        // Every finish, whether from back, the header back button or FinishMainActivityEvent,
        // reports result code 900 to the caller.
        setResult(900)
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (DraritraSDK.getInstance().facebookCallbackManager != null) {
            // Every result is passed to the Facebook callback manager first, whatever its request
            // code.
            DraritraSDK.getInstance().facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        }

        if (requestCode == 300) {
            if (data == null) {
                return
            }
            val avatarPath = AvatarUtils.getFilePath(this, data)
            if (!avatarPath.isEmpty()) {
                try {
                    // The file type is chosen by a substring check on the path, e.g. "/pics/a.png"
                    // gives tmp.png and "/pics/a.heic" gives tmp.jpg; the same file in filesDir is
                    // overwritten on each crop.
                    val extension = if (avatarPath.contains("png")) "png" else "jpg"
                    val outputFile = File(filesDir, "tmp.$extension")
                    val options = Bundle()
                    options.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true)
                    val source: Uri? = data.data
                    val destination = Uri.fromFile(outputFile)
                    // Crop the picked image to a square of at most 500x500 with uCrop
                    val intent = Intent()
                    val extras = Bundle()
                    extras.putParcelable("com.yalantis.ucrop.InputUri", source)
                    extras.putParcelable("com.yalantis.ucrop.OutputUri", destination)
                    extras.putAll(options)
                    extras.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f)
                    extras.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f)
                    extras.putInt("com.yalantis.ucrop.MaxSizeX", 500)
                    extras.putInt("com.yalantis.ucrop.MaxSizeY", 500)
                    intent.setClass(this, UCropActivity::class.java)
                    intent.putExtras(extras)
                    // The cropped result comes back into this method with request code 69 and is
                    // handled by the next branch.
                    startActivityForResult(intent, 69)
                } catch (e: Exception) {
                    if (DraritraSDK.getInstance().analysisListener != null) {
                        DraritraSDK.getInstance().analysisListener.sendExceptionLog(this, e)
                    }
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 69) {
            try {
                val resultUri = data!!.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
                val f: File = File(resultUri!!.encodedPath)
                val request = UploadAvatarRequest(config().userProfile.token, f.absolutePath)
                // The upload reply arrives in onUploadAvatarResponse, which dismisses this dialog.
                proxy().sendRequest(4, request)
                mUploadingDialog = UploadingDialog(this)
                runOnUiThread { mUploadingDialog?.show() }
            } catch (e: Exception) {
                if (DraritraSDK.getInstance().analysisListener != null) {
                    DraritraSDK.getInstance().analysisListener.sendExceptionLog(this, e)
                }
            }
        }
    }

    override fun onBackPressed() {
        // A missing destination counts as id 0, so back first switches to the rooms tab from any
        // other screen and only closes the activity when rooms is already shown.
        if (mNavController.currentDestination?.id ?: 0 != R.id.cr_navigation_rooms) {
            setNavigationSelected(R.id.cr_navigation_rooms, null)
        } else {
            finish()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(e: SomethingWrongEvent) {
        // The sticky event is removed first so the error dialog appears once and is not
        // redelivered when the activity registers again in onStart.
        EventBus.getDefault().removeStickyEvent(SomethingWrongEvent::class.java)
        if (isFinishing) {
            return
        }
        val title = getString(R.string.cr_dialog_error_default_title)
        val message = getString(R.string.cr_dialog_error_default_message)
        val confirmBtn = getString(R.string.cr_dialog_button_ok)
        runOnUiThread {
            val dialog = MessageDialog(this@MainActivity, title, message, confirmBtn)
            dialog.show()
        }
    }

    override fun onVerifyUserResponse(response: LoginResponse?) {
    }

    override fun onLoginResponse(response: LoginResponse?) {
        super.onLoginResponse(response)
        // Only a response with code 0 counts as a successful login; anything else leaves
        // Global.isLogin unchanged.
        if (response != null && response.code == 0) {
            // When this flag is set, the local profile is sent to the server with request 2 after
            // login.
            if (preferences().getBoolean("key-should-edit-user-after-login", false)) {
                val request = UserRequest(config().userProfile.token, config().userProfile.userId,
                        config().userProfile.userName, config().userProfile.avatar)
                sendRequest(2, request)
            }
            // Runs before Global.isLogin is set, while onResume only handles the intent once that
            // flag is true.
            handleIntent(intent)
            DraritraManager.getInstance().checkShouldUpdateUserInfo(this)
            Global.isLogin = true
            EventBus.getDefault().post(LoginEvent())
        }
    }

    override fun onCreateUserResponse(response: CreateUserResponse?) {
        config().userProfile.userId = response!!.data.userId
        // Saving the id lets createUser reuse it with the "@" prefix on later runs.
        preferences().edit().putString("key-user-id", response.data.userId).apply()
        if (DraritraSDK.getInstance().eventListener != null) {
            DraritraSDK.getInstance().eventListener.onUserCreated()
        }
        loginToServer()
    }

    override fun onDestroy() {
        if (DraritraSDK.getInstance().lifecycleListener != null) {
            DraritraSDK.getInstance().lifecycleListener.destroy(this)
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent.toString()
        if (intent != null && intent.getExtras() != null) {
            DataUtils.bundleToString(intent.getExtras())
            // The new intent replaces the current one only when it has extras, so its action runs
            // on the next onResume once the user is logged in.
            setIntent(intent)
        }
    }

    override fun onPause() {
        if (DraritraSDK.getInstance().lifecycleListener != null) {
            DraritraSDK.getInstance().lifecycleListener.pause(this)
        }
        super.onPause()
    }

    override fun onRecommendUserListResponse(response: RecommendUserListResponse?) {
        super.onRecommendUserListResponse(response)
    }

    override fun onResponseError(action: Int, errorCode: Int, errorMsg: String?) {
        super.onResponseError(action, errorCode, errorMsg)
        // An error 404 for action 3 makes the activity fall back to creating a new user.
        if (action == 3 && errorCode == 404) {
            createUser()
        }
    }

    override fun onResume() {
        super.onResume()
        if (DraritraSDK.getInstance().lifecycleListener != null) {
            DraritraSDK.getInstance().lifecycleListener.resume(this)
        }
        if (Global.isLogin) {
            handleIntent(intent)
        }
    }

    public override fun onStart() {
        super.onStart()
        if (DraritraSDK.getInstance().lifecycleListener != null) {
            DraritraSDK.getInstance().lifecycleListener.start(this)
        }
        // Registering delivers any pending sticky events, so an error or finish event posted while
        // the activity was stopped is handled on the next start.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        if (DraritraSDK.getInstance().lifecycleListener != null) {
            DraritraSDK.getInstance().lifecycleListener.stop(this)
        }
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onUploadAvatarResponse(response: UploadAvatarResponse?) {
        if (mUploadingDialog != null) {
            // The dialog is dismissed one second later on the main looper rather than at once.
            Handler(Looper.getMainLooper()).postDelayed({ dismissUploadingDialog() }, 1000)
        }
        preferences().edit().putString("key-image-url", response!!.data.avatar).apply()
        config().userProfile.avatar = response.data.avatar
        // Clearing the local path makes setHeaderProfileIcon show the remote avatar URL from now
        // on.
        config().userProfile.localAvatar = ""
        val request = UserRequest(config().userProfile.token,
                config().userProfile.userId,
                config().userProfile.userName,
                config().userProfile.avatar)
        proxy().sendRequest(2, request)

        // Downloading the image needs network access, so it runs on its own thread while the
        // header refresh runs on the UI thread.
        val thread = Thread { saveUploadedAvatar(response) }
        thread.start()
        runOnUiThread { setHeaderProfileIcon() }
    }

    private fun dismissUploadingDialog() {
        // Cancelling is skipped when the dialog is missing, already hidden, or the activity is
        // finishing.
        if (mUploadingDialog != null &&
                mUploadingDialog!!.isShowing &&
                !isFinishing) {
            mUploadingDialog?.cancel()
        }
    }

    private fun saveUploadedAvatar(response: UploadAvatarResponse) {
        try {
            val avatarURL: URL = URL(response.data.avatar)
            // An image that cannot be decoded ends the method quietly, with no file written and no
            // listener called.
            val bmp: Bitmap = BitmapFactory.decodeStream(avatarURL.openStream()) ?: return
            val f: File = File(filesDir, "client-avatar.png")
            // Writes a PNG at quality 100, replacing any earlier client-avatar.png in filesDir.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, FileOutputStream(f))
            val i: DraritraSDK.ClientUserInfoInterface? = DraritraSDK.getInstance().clientUserInfoInterface
            if (i != null) {
                // The client callback is invoked on the worker thread that downloaded the image.
                i.onUserAvatarChanged(bmp)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun setHeaderProfileIcon() {
        val userName = config().userProfile.userName
        val userAvatar = config().userProfile.avatar
        val localAvatar = config().userProfile.localAvatar
        // A local file that exists takes priority as a decoded bitmap; a missing or empty local
        // path falls back to the remote avatar URL.
        if (localAvatar != null && !localAvatar.isEmpty()) {
            val f = File(localAvatar)
            if (f.exists()) {
                val bmp = BitmapFactory.decodeFile(localAvatar)

                ViewUtils.setUserIcon(
                    mHeaderProfileIconTextView, mHeaderProfileIconImageView, userName, bmp
                )
            } else {
                ViewUtils.setUserIcon(
                    mHeaderProfileIconTextView, mHeaderProfileIconImageView, userName, userAvatar
                )
            }
        } else {
            ViewUtils.setUserIcon(
                mHeaderProfileIconTextView, mHeaderProfileIconImageView, userName, userAvatar
            )
        }

        // The click listener is set again on each refresh, replacing the previous one.
        mHeaderProfileLayout.setOnClickListener { openHeaderProfile() }
    }

    private fun openHeaderProfile() {
        val bundle = Bundle()
        bundle.putString("userId", config().userProfile.userId)
        bundle.putString("userName", config().userProfile.userName)
        bundle.putString("avatar", config().userProfile.avatar)
        bundle.putString("localAvatar", config().userProfile.localAvatar)
        // The current profile values are passed as arguments to the profile dialog destination.
        setNavigationSelected(R.id.cr_navigation_profile_dialog, bundle)
    }

    fun setNavigationSelected(navId: Int, args: Bundle?) {
        // Setting the selected item runs the selection listener set up in initNavigation, and the
        // explicit navigate call that follows carries the arguments.
        mNavView.selectedItemId = navId
        mNavController.navigate(navId, args)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(e: FinishMainActivityEvent?) {
        this.toString()
        // The sticky event is removed so a later registration does not finish a new instance of
        // this activity.
        EventBus.getDefault().removeStickyEvent(FinishMainActivityEvent::class.java)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: ConnectionChangedEvent) {
        // A non-sticky event: when the connection returns before login has succeeded, login is
        // retried, here on the main thread.
        if (e.isConnected && !Global.isLogin) {
            login()
        }
    }

    companion object {

        private const val TAG = "MainActivity"

        // Static entry points used by the runnables and listeners that post work for this
        // activity.
        @JvmStatic
        fun bridgeSetHeaderProfileIcon(activity: MainActivity?, v: View?) {
            // Each bridge asserts that the activity is non-null, so a null argument throws
            // NullPointerException before the member is called.
            activity!!.openHeaderProfile()
        }

        @JvmStatic
        fun bridgeInitHeaderBackButton(activity: MainActivity?, v: View?) {
            activity!!.finish()
        }

        @JvmStatic
        fun bridgeInitHeaderSearchButton(activity: MainActivity?, v: View?) {
            activity!!.openSearch()
        }

        @JvmStatic
        fun bridgeShowUploadingDialog(activity: MainActivity?) {
            activity!!.mUploadingDialog?.show()
        }

        @JvmStatic
        fun bridgeDismissUploadingDialog(activity: MainActivity?) {
            activity!!.dismissUploadingDialog()
        }

        @JvmStatic
        fun onAvatarUploaded(activity: MainActivity?, response: UploadAvatarResponse?) {
            // Runs saveUploadedAvatar on the caller's thread, including its network download.
            activity!!.saveUploadedAvatar(response!!)
        }
    }
}
