/*
 * Base activity that inflates its ViewBinding by reflection on the subclass's type argument, makes
 * the status bar transparent and sends back presses to closeScreen. onCreate sets portrait
 * orientation except on API 26, sets context, styles the status bar, registers the back handler
 * and calls onPostSetup, and only then sets the content view. resumed follows onResume and onPause
 * and gates the onResumeDelayed hook, which runs 200 ms after a resume. pageTo starts another
 * activity and by default finishes this one.
 */
package com.proxy.applock.vpn.tool.app

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import java.lang.reflect.ParameterizedType

abstract class ProxyActivity<T : ViewBinding> : AppCompatActivity() {

    /**
     * Set in onCreate before setLightStatusBar, which reads context.window.
     */
    protected lateinit var context: Activity

    // 主线程Handler
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * True from onResume until onPause; others can read it but only this class sets it.
     */
    var resumed = false
        private set

    // 任务
    private var pendingRunnable: Runnable? = null

    // 初始化 ViewBinding
    val binding: T by lazy {
        // The concrete subclass must extend ProxyActivity<SomeBinding> directly, so the first type
        // argument is that binding class; for example ActivityMainBinding leads to
        // ActivityMainBinding.inflate(layoutInflater).
        val type = javaClass.genericSuperclass as ParameterizedType
        val clazz = type.actualTypeArguments.first() as Class<*>
        val method = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java)
        // inflate is a static method on the generated binding, hence the null receiver.
        method.invoke(null, layoutInflater) as T
    }

    /**
     * The callback is enabled from the start, so every system back press reaches closeScreen;
     * subclasses change the behaviour by overriding either method.
     */
    open fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeScreen()
                }
            },
        )
    }

    // 页面启动动作准备
    open fun onPostSetup() {
    }

    // 页面恢复200ms后仍在前台时回调
    open fun onResumeDelayed() {
    }

    // 关闭页面，返回上一页
    open fun closeScreen() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        context = this
        setLightStatusBar(true)
        registerBackHandler()
        // onPostSetup runs before setContentView, so the binding may already be built but is not
        // yet the content view.
        onPostSetup()
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingRunnable?.let {
            mainHandler.removeCallbacks(it)
        }
    }

    // 跳转页面
    open fun <C : Activity> pageTo(
        clz: Class<C>,
        finish: Boolean = true,
        onData: (Intent) -> Intent = { it },
    ) {
        val intent = Intent(context, clz)
        // onData lets the caller add extras; by default the intent is passed through unchanged.
        startActivity(onData(intent))
        // By default this screen is finished, so back will not return to it.
        if (finish) {
            finish()
        }
    }

    /**
     * 设置状态栏样式
     * @param isLightMode 是否浅模式
     */
    fun setLightStatusBar(isLightMode: Boolean) {
        // 清除透明状态栏标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // 设置状态栏样式
        val decorView = context.window.decorView
        // Both modes let content draw under the status bar; light mode also asks for dark status
        // bar icons.
        decorView.systemUiVisibility = if (isLightMode) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // 设置状态栏颜色为透明
        context.window.statusBarColor = Color.TRANSPARENT
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        // Each resume posts one check 200 ms later, for example resume at 0 ms and pause at 150 ms
        // means the check finds resumed false and skips onResumeDelayed.
        resumed = true
        // 延时200ms执行一次onResumeDelayed
        mainHandler.postDelayed({ onResumeTick() }, 200)
    }

    // 延时200ms执行一次onResumeDelayed
    private fun onResumeTick() {
        if (resumed) {
            onResumeDelayed()
        }
    }

    // 显示SnackBar
    fun showSnackbar(content: String) {
        // Short snackbar anchored to the binding's root view.
        Snackbar.make(binding.root, content, BaseTransientBottomBar.LENGTH_SHORT).show()
    }
}
