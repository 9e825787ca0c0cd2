/*
 * Shows a centered dialog with three gender options and keeps the current choice in
 * selectedGender. showDialog inflates the layout, marks initGender as chosen through selectGender,
 * then builds and shows the dialog. Taps on the option rows call selectGender again to move the
 * highlight, and confirm passes the last chosen value to onConfirm before dismissing. The choice
 * lives on the instance, so reusing one object for several dialogs carries the previous value into
 * the next one.
 */
package cn.belvelix.mine.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.setVisible
import cn.belvelix.mine.R
import cn.belvelix.mine.databinding.MineDialogSelectGenderBinding
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.OnClickListener
import com.orhanobut.dialogplus.ViewHolder

/**
 * 选择性别弹窗
 */
class SelectGenderDialog {

    /**
     * Holds the code last passed to selectGender (1 male, 0 female, 2 secret, per the branch
     * comments); it is null only until the first showDialog call.
     */
    private var selectedGender:Int?=null
    /**
     * 显示弹窗
     */
     fun showDialog(
        context: Context,
        initGender:Int,
        onConfirm: ((gender: Int) -> Unit)?
    ): DialogPlus {

        val dialogBinding: MineDialogSelectGenderBinding = MineDialogSelectGenderBinding.inflate(
            LayoutInflater.from(
                context
            )
        )

        // Must run before any click so that selectedGender is set; confirming without touching an
        // option returns initGender.
        selectGender(initGender,dialogBinding)

        val dialog = DialogPlus.newDialog(context).setGravity(Gravity.CENTER)
            .setContentBackgroundResource(R.drawable.mine_delete_account_dialog_bg)
            .setContentHolder(ViewHolder(dialogBinding.root)).setContentHeight(-2)
            .setContentWidth(context.dp2px(312f).toInt()).setCancelable(true).setOnClickListener(
                object : OnClickListener {
                    override fun onClick(dialog: DialogPlus, view: View) {
                        when (view.id) {
                            R.id.tv_cancel -> {
                                dialog.dismiss()
                            }

                            R.id.tv_confirm -> {
                                // Because showDialog sets the field first, it is non-null here; a
                                // null onConfirm just closes the dialog.
                                selectedGender?.let {
                                    onConfirm?.invoke(it)
                                }
                                dialog.dismiss()
                            }

                            R.id.ll_male->{
                                selectGender(1,dialogBinding)
                            }

                            R.id.ll_female->{
                                selectGender(0,dialogBinding)
                            }

                            R.id.ll_secret->{
                                selectGender(2,dialogBinding)
                            }
                        }
                    }
                }).create()
        dialog.show()
        return dialog
    }

    /**
     * 选中性别
     */
    private fun selectGender(
        gender:Int,
        dialogBinding: MineDialogSelectGenderBinding
    ){
        // The code is stored even if it is outside 0..2; in that case the when below changes no
        // background, and the three calls at the end hide every check mark.
        selectedGender=gender

        when(gender){
            1->{
                //男性
                dialogBinding.llMale.setBackgroundResource(R.drawable.mine_gender_bg_selected)
                dialogBinding.llFemale.setBackgroundResource(R.drawable.mine_gender_bg_unselected)
                dialogBinding.llSecret.setBackgroundResource(R.drawable.mine_gender_bg_unselected)
            }

            0->{
                //女性
                dialogBinding.llMale.setBackgroundResource(R.drawable.mine_gender_bg_unselected)
                dialogBinding.llFemale.setBackgroundResource(R.drawable.mine_gender_bg_selected)
                dialogBinding.llSecret.setBackgroundResource(R.drawable.mine_gender_bg_unselected)
            }
            2->{
                //保密
                dialogBinding.llMale.setBackgroundResource(R.drawable.mine_gender_bg_unselected)
                dialogBinding.llFemale.setBackgroundResource(R.drawable.mine_gender_bg_unselected)
                dialogBinding.llSecret.setBackgroundResource(R.drawable.mine_gender_bg_selected)
            }
        }

        // Each check mark is shown only when its code matches, so exactly one is visible for 0, 1
        // or 2.
        dialogBinding.ivMaleSelected.setVisible(gender==1)
        dialogBinding.ivFemaleSelected.setVisible(gender==0)
        dialogBinding.ivSecretSelected.setVisible(gender==2)
    }

}
