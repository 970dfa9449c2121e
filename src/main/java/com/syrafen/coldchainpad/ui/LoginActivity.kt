/*
 * Runs the login screen. Two text watchers copy the username and password into LoginVM and enable
 * the login button only while both fields are non-empty. Credentials saved in Hawk are put back
 * into the fields after the watchers are attached, so prefilling also updates the view model and
 * the button state. Tapping login shows a loading dialog and calls vm.login. The
 * loginActionLiveData observer closes the dialog, and on true opens MainActivity and finishes this
 * screen.
 */
package com.syrafen.coldchainpad.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.hawk.Hawk
import com.syrafen.coldchainpad.base.BaseActivity
import com.syrafen.coldchainpad.base.EventObserver
import com.syrafen.coldchainpad.databinding.ActivityLoginBinding
import com.syrafen.coldchainpad.ui.vm.LoginVM
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class LoginActivity : Hilt_LoginActivity() {

    /**
     * 这个页面单独不需要相关的StatusBar设置，所以设置为不需要
     */
    override fun needSetStatusBarColor(): Boolean {
        return false
    }


    private val mBinding: ActivityLoginBinding by lazy {
        ActivityLoginBinding.inflate(layoutInflater)
    }

    private val vm: LoginVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        ImmersionBar.with(this).barEnable(true).init()
        initView()
        startObserve()
    }

    private fun startObserve() {
        // On a false result the dialog is still dismissed, and the user stays on this screen to
        // retry.
        vm.loginActionLiveData.observe(this, EventObserver {
            dismissDialog()
            if (it){
                startActivity(Intent(this,MainActivity::class.java))
                finish()
            }
        })
    }

    private fun initView() {
        // Each watcher checks its own new text together with the other field's current text.
        // Clearing either field therefore disables the button at once.
        mBinding.etUsernameLogin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                vm.name = s.toString()
                mBinding.tvLoginLogin.isEnabled =
                    s.toString().isNotEmpty() && mBinding.etPwdLogin.text.toString().isNotEmpty()
            }
        })

        mBinding.etPwdLogin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                vm.pwd = s.toString()
                mBinding.tvLoginLogin.isEnabled =
                    s.toString().isNotEmpty() && mBinding.etUsernameLogin.text.toString().isNotEmpty()

            }
        })

        // This must stay after the watchers are registered. Otherwise vm.name and vm.pwd would
        // remain unset until the user edited a field, even though both fields looked filled.
        if (Hawk.contains("login_username")){
            mBinding.etUsernameLogin.setText(Hawk.get<CharSequence>("login_username") ?: "")
        }
        if (Hawk.contains("login_pwd")){
            mBinding.etPwdLogin.setText(Hawk.get<CharSequence>("login_pwd") ?: "")
        }
        // The dialog shown here is dismissed only by the loginActionLiveData observer.
        mBinding.tvLoginLogin.setOnClickListener {
            showDialog()
            vm.login()
        }

    }
}
