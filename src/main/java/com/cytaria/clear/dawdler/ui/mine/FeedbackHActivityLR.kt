/*
 * Collects user feedback: the user picks a category, types a message and an 11-character phone
 * number, and the entries are sent through the view model. The view model's reply is shown as a
 * toast, then the screen closes. initView wires every listener. feedbackType is the shared state
 * that the radio group writes and the submit handler reads. A contact dialog is built on first
 * use, kept in mDialog, and offers a button that copies a fixed string to the clipboard.
 */
package com.cytaria.clear.dawdler.ui.mine

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer

import com.cytaria.clear.dawdler.R
import com.cytaria.clear.dawdler.bean.LRFeedhbackBean
import com.cytaria.clear.dawdler.ext.isMobileNO
import com.cytaria.clear.dawdler.ui.base.LRBasehVMActivity
import com.cytaria.clear.dawdler.util.LRAppUtils
import com.cytaria.clear.dawdler.util.LRDeviceUtils
import com.cytaria.clear.dawdler.util.LRStatusBarUtil
import com.cytaria.clear.dawdler.util.LRToastUtils
import com.cytaria.clear.dawdler.util.StringUtils
import com.cytaria.clear.dawdler.vm.FeedbackViewModelLR

import org.koin.androidx.viewmodel.ext.android.getViewModel

class FeedbackHActivityLR :LRBasehVMActivity<FeedbackViewModelLR>(){

    /**
     * Category code sent with the feedback. It starts at 1, the same value the rb_jy branch sets,
     * and only the radio group listener changes it (to 1, 2, 3 or 99).
     */
    var feedbackType = 1
    /**
     * Created on the first showContact call and reused afterwards, so repeated taps never build a
     * second Dialog.
     */
    var mDialog:Dialog?= null
    override fun setLayoutId()= R.layout.lr_hh_activity_feedback

    /**
     * Koin resolves the view model instance that the base class exposes as mViewModel.
     */
    override fun initVM()= getViewModel<FeedbackViewModelLR>()

    override fun initView(savedInstanceState: Bundle?) {
        LRStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        LRStatusBarUtil.darkMode(this)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "意见反馈"

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener { finish() }

        findViewById<EditText>(R.id.et_idea).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Runs after each edit. Once the message reaches 200 or more characters, it shows the
            // limit toast on every further change, but it never shortens the text itself.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val et_idea = findViewById<EditText>(R.id.et_idea)
                if(et_idea.text.length>=200){
                    LRToastUtils.showShort("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
        val etPhone = findViewById<EditText>(R.id.et_phone)
        etPhone.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        // Each branch sets the category code and recolours all four buttons, so only the checked
        // one uses color_383838 and the other three use color_888888. An id not listed here leaves
        // both the code and the colours unchanged.
        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.rb_ts->{
                    feedbackType = 2
                    findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_888888))
                    findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_383838))
                    findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_888888))
                    findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_888888))

                }
                R.id.rb_gz->{
                    feedbackType = 3
                    findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_888888))
                    findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_888888))
                    findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_383838))
                    findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_888888))
                }
                R.id.rb_qt->{
                    feedbackType = 99
                    findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_888888))
                    findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_888888))
                    findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_888888))
                    findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_383838))
                }
                R.id.rb_jy->{
                    feedbackType = 1
                    findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_383838))
                    findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_888888))
                    findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_888888))
                    findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_888888))
                }
            }

        }


        findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            finish()
        }

        // Checks run in order and only the first failing one shows its toast. The raw phone text
        // must be exactly 11 characters and pass isMobileNO, then the trimmed message must not be
        // empty. For example, a 10-character phone gives the phone toast even when the message is
        // also empty.
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            if(findViewById<EditText>(R.id.et_phone).text.toString().length!=11|| !findViewById<EditText>(R.id.et_phone).text.toString().isMobileNO()){
                LRToastUtils.showShort("请输入正确的手机号码")
            }else if(StringUtils.isEmpty(findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' })|| StringUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' })||findViewById<EditText>(R.id.et_phone).text.toString().length !=11){
                LRToastUtils.showShort("反馈内容或者联系人不能为空")
            }else{
                // Builds the request from fixed app values, the device id, both trimmed fields and
                // the current category. The outcome arrives later through the feedback observer in
                // startObserve, not as a return value.
                val feedhbackBean = LRFeedhbackBean()
                feedhbackBean.appSource="qlqsy"
                feedhbackBean.appVersion=LRAppUtils.getAppVersionName()
                feedhbackBean.deviceId=LRDeviceUtils.getUniqueDeviceId()
                feedhbackBean.content=findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
                feedhbackBean.contactInformation=findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
                feedhbackBean.feedbackType=feedbackType
                mViewModel.getFeedback(feedhbackBean)
            }

        }

        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener{
            showContact()
        }


    }

    /**
     * Sets the content view and rebinds both click listeners on every call. Each show therefore
     * inflates a fresh layout even though the Dialog object itself is reused.
     */
    private fun showContact() {
        if (mDialog == null) {
            mDialog = Dialog(this, R.style.DialogTheme2)
        }
        mDialog!!.setContentView(R.layout.lr_hh_dialog_kf)
        mDialog!!.findViewById<View>(R.id.iv_fock).setOnClickListener { mDialog!!.dismiss() }
        mDialog!!.findViewById<View>(R.id.tv_copy).setOnClickListener {
            // Puts the fixed text on the system clipboard as plain text and confirms with a toast;
            // the dialog stays open after copying.
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // 将文本内容放到系统剪贴板里。
            val mClipData = ClipData.newPlainText("Label", "1000000001")
            cm.setPrimaryClip(mClipData)
            Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()

        }
        // Tapping outside the dialog dismisses it, just as the iv_fock view does.
        mDialog!!.setCanceledOnTouchOutside(true)
        mDialog!!.show()
    }


    override fun initData() {

    }

    override fun startObserve() {
        // Bound to this activity's lifecycle. Every value the view model posts is shown as a short
        // toast, and then the screen finishes, no matter what text the value carries.
        mViewModel.feedback.observe(this, Observer{
            LRToastUtils.showShort(it)
            finish()
        } )
    }


}
