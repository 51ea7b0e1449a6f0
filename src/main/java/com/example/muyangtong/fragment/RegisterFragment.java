/*
 * Collects a child's name, birthday and gender as the first registration step, then passes them to
 * RegisterFragment2 when one of the two parent buttons is tapped. The birthday comes from a
 * date-picker dialog whose listener writes the picked values into tv_birthday. Gender is tracked
 * in student_sex by the radio-group listener. Either parent button checks that name and birthday
 * are non-empty, builds the next fragment through passParams, and swaps it into the shared
 * container with a back-stack entry.
 */
package com.example.muyangtong.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.interf.OnGetResultListener;
import com.example.muyangtong.utils.Utils;

public class RegisterFragment extends BaseFragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
	private Button bt_father, bt_mother;
	private TextView tv_birthday;
	private EditText et_student_title;
	private RadioGroup rg_gender;
	private static final String TAG = "RegisterFragment";
	/**
	 * The default matches the boy radio button, so a value is sent even if the user never touches
	 * the group; onCheckedChanged only overwrites it.
	 */
	private String student_sex = "男孩";
	private RegisterFragment2 registerFragment2;
	private Bundle budle;
	private DatePickerFragment fragment;
	private String student_title;
	private String student_birthday;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_register, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bt_father = (Button) view.findViewById(R.id.bt_father);
		bt_mother = (Button) view.findViewById(R.id.bt_mother);
		et_student_title = (EditText) view.findViewById(R.id.et_childname);
		tv_birthday = (TextView) view.findViewById(R.id.tv_birthday);
		rg_gender=(RadioGroup)view.findViewById(R.id.rg_gender);
		bt_father.setOnClickListener(this);
		bt_mother.setOnClickListener(this);
		tv_birthday.setOnClickListener(this);
		rg_gender.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both fields are re-read on every click, including the birthday click, so the parent
		// buttons always validate the current on-screen text.
		student_title = et_student_title.getText().toString().trim();
		student_birthday = tv_birthday.getText().toString().trim();
		switch (v.getId()) {
		case R.id.tv_birthday:
			showDatePickerFragemnt();
			// The listener is set on the dialog instance that showDatePickerFragemnt just created.
			// It writes the first three ints joined by dashes, so a result of 2015, 3, 7 shows as
			// 2015-3-7.
			fragment.setListener(new OnGetResultListener() {

				@Override
				public void onGetResult(int... result) {
					for (int i = 0; i < result.length; i++) {

						tv_birthday.setText(result[0] + "-" + result[1] + "-"
								+ result[2]);
					}
					Log.i(TAG, "result=" + result);
				}
			});
			break;
		case R.id.bt_father:
			// The two parent buttons differ only in the relation string passed on and the toast
			// shown when validation fails.
			if (!TextUtils.isEmpty(student_title)
					&& !TextUtils.isEmpty(student_birthday)) {
				// passParams must run before the transaction because it creates the
				// registerFragment2 instance that replace() uses; on the first tap that field is
				// still null.
				passParams(student_title, student_birthday,
						student_sex, "爸爸");
				// addToBackStack(null) lets Back pop RegisterFragment2 and show this form again
				// with its entered values.
				getFragmentManager().beginTransaction()
						.replace(R.id.frame_login_register, registerFragment2)
						.hide(new RegisterFragment()).addToBackStack(null)
						.commit();
			} else {
				Utils.showToast(getActivity(), "您还没有输入孩子姓名或生日");
			}
			break;
		case R.id.bt_mother:
			if (!TextUtils.isEmpty(student_title)
					&& !TextUtils.isEmpty(student_birthday)) {
				passParams(student_title, student_birthday,
						student_sex, "妈妈");
				getFragmentManager().beginTransaction()
						.replace(R.id.frame_login_register, registerFragment2)
						.hide(new RegisterFragment()).addToBackStack(null)
						.commit();
			} else {
				Utils.showToast(getActivity(), "用户名不能为空");
			}
			break;

		default:
			break;
		}

	}
	public void showDatePickerFragemnt() {
		// A new dialog is made on each call and stored in the field, so the listener attached in
		// onClick always targets the dialog that is showing.
		fragment = new DatePickerFragment();
		fragment.show(getFragmentManager(), "datePicker");

	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_boy:
			student_sex="男孩";
			break;
		case R.id.rb_girl:
			student_sex="女孩";
			break;
		default:
			break;
		}
	}
	/**
	 * A fresh RegisterFragment2 is built on every call, so arguments are never set twice on one
	 * instance. The keys must match those read in RegisterFragment2.onCreateView. The last
	 * parameter carries the parent's relation, not the child's gender.
	 */
	public void passParams(String student_title,
			String student_birthday,String student_sex, String sex) {
		registerFragment2 = new RegisterFragment2();
		budle = new Bundle();
		budle.putString("student_title", student_title);
		budle.putString("student_birthday", student_birthday);
		budle.putString("student_sex", student_sex);
		budle.putString("sex", sex);
		registerFragment2.setArguments(budle);
	}
}
