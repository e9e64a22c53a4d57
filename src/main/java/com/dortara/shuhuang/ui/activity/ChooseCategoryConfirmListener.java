/*
 * Confirms the category picks on ChooseCategoryActivity. It collects the names of the entries
 * whose "check" flag is true and requires at least three of them. With enough picks it stores the
 * sex and the names in MyApplication's static fields and moves on to MainActivity.
 */
package com.dortara.shuhuang.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dortara.shuhuang.MyApplication;
import com.dortara.shuhuang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ChooseCategoryConfirmListener implements View.OnClickListener {
    final ChooseCategoryActivity activity;

    ChooseCategoryConfirmListener(ChooseCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<String> result = new ArrayList<>();
        for(int i = 0; i < activity.categories.size();i++){
            Map<String, Object> category = activity.categories.get(i);
            // The unboxing requires every entry to hold a non-null Boolean under "check".
            boolean checked = (Boolean) category.get("check");
            if(checked){
                result.add((String) category.get("name"));
            }
        }
        // With two picks, for example, only a toast is shown and the screen stays open.
        if(result.size() < 3){
            ToastUtils.show("至少选择3项");
        }else {
            MyApplication.sex = activity.sex;
            MyApplication.categorys = result;
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
