/*
 * Exercises the launcher's sign-in jobs against the test backend: logging in, the remember box,
 * registering a parent with a child, and resetting a password. Verification codes are read back
 * from the backend with verfCode once a request has produced one. Each flow ends by signing in
 * with the resulting credentials, which proves the backend took the change. Failure cases check
 * that the screen stays open and that the old credentials still work.
 */
package com.example.muyangtong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.example.muyangtong.fragment.GrowFragment;
import com.example.muyangtong.ui.HomepagerActivity;
import com.example.muyangtong.ui.RegisterAndLoginActivity;
import com.example.muyangtong.ui.Reset_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in jobs from the launcher: log in, register a parent and child, reset a password. */
public class SignInTest extends AppTestCase {

	@Test
	public void logInOpensTheGrowTab() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		assertTrue(((RadioButton) home.findViewById(R.id.rb_grow)).isChecked());
		// A fresh login lands on the grow tab, with GrowFragment in the main frame.
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof GrowFragment);
		// 记住 unchecked: the password is not kept on the device
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
				.getString("loginPassWord", ""));
	}

	@Test
	public void failedLogInDismissesTheDialog() throws Exception {
		// Two failure modes are tried in turn: the backend unreachable, then every request
		// answered 503; either way the loading dialog must close.
		backend.stop();
		logIn("13800000001", "123456");
		waitUntil(() -> noDialogShowing());
		answerEveryRequestWith(503);
		logIn("13800000001", "123456");
		waitUntil(() -> noDialogShowing());
	}

	@Test
	public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
		RegisterAndLoginActivity login = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
		type(login, R.id.et_login_phonenumber, "13800000001");
		click(login, R.id.bt_login);
		// With the password left empty the login is refused before any request; the later wrong
		// password is refused with a different toast.
		waitForToast("账号或密码为空!");
		type(login, R.id.et_login_phonepassword, "654321");
		click(login, R.id.bt_login);
		waitForToast("密码错误");
		// Neither refusal may start the home screen.
		assertEquals(null, org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void rememberRestoresBothFieldsNextTime() throws Exception {
		RegisterAndLoginActivity login = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
		type(login, R.id.et_login_phonenumber, "13800000001");
		type(login, R.id.et_login_phonepassword, "123456");
		// With remember ticked, a new instance of the login screen restores the box and both
		// fields from saved preferences.
		click(login, R.id.cb_remember);
		click(login, R.id.bt_login);
		next(login, HomepagerActivity.class);
		RegisterAndLoginActivity again = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.cb_remember)).isChecked());
		assertEquals("13800000001", text(again.getWindow().getDecorView(), R.id.et_login_phonenumber));
		assertEquals("123456", text(again.getWindow().getDecorView(), R.id.et_login_phonepassword));
	}

	@Test
	public void registerAParentAndChildThenSignIn() throws Exception {
		RegisterAndLoginActivity login = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
		click(login, R.id.bt_register);
		type(login, R.id.et_childname, "小新");
		click(login, R.id.rb_girl);
		click(login, R.id.tv_birthday);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month index 2 is shown as 3, and the day is
		// written without zero padding.
		picker.updateDate(2022, 2, 5);
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("2022-3-5", text(login.getWindow().getDecorView(), R.id.tv_birthday));
		click(login, R.id.bt_mother);
		type(login, R.id.et_phone_number, "13800000099");
		type(login, R.id.et_password, "abc123");
		type(login, R.id.et_parent_name, "何妈妈");
		click(login, R.id.bt_getcode);
		// The code only exists after the request, so the test waits for the backend to issue one
		// and then types that value.
		waitUntil(() -> backend.verfCode("13800000099") != null);
		type(login, R.id.et_verf, backend.verfCode("13800000099"));
		click(login, R.id.bt_submit);
		// A successful registration returns to the login screen, where the new account can sign
		// in.
		next(login, RegisterAndLoginActivity.class);
		signIn("13800000099", "abc123");
	}

	@Test
	public void resetAForgottenPasswordThenSignIn() throws Exception {
		Reset_Activity reset = resetScreen();
		click(reset, R.id.bt_reset_getcode);
		waitUntil(() -> backend.verfCode("13800000002") != null);
		type(reset, R.id.et_reset_code, backend.verfCode("13800000002"));
		click(reset, R.id.bt_reset_submit);
		next(reset, RegisterAndLoginActivity.class);
		// Submitting a valid code finishes the reset screen and reopens login.
		assertTrue(reset.isFinishing());
		// Only the new password set by resetScreen can sign in now.
		signIn("13800000002", "newpass");
	}

	@Test
	public void aWrongCodeChangesNothing() throws Exception {
		Reset_Activity reset = resetScreen();
		click(reset, R.id.bt_reset_getcode);
		waitUntil(() -> backend.verfCode("13800000002") != null);
		// Picks a code guaranteed to differ from the issued one: "111111" if the real code is
		// "000000", otherwise "000000".
		type(reset, R.id.et_reset_code, "000000".equals(backend.verfCode("13800000002")) ? "111111" : "000000");
		click(reset, R.id.bt_reset_submit);
		waitForToast("验证码错误");
		assertTrue(!reset.isFinishing());
		// The old password still signs in, showing the refused reset changed nothing.
		signIn("13800000002", "123456");
	}

	/** The reset screen from the launcher's 忘记密码, filled in for 13800000002 with a new password. */
	private Reset_Activity resetScreen() throws Exception {
		FragmentActivity login = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
		// The forgotten-password link opens the reset screen, whose number and both password
		// fields are filled before it is returned.
		click(login, R.id.tv_forgetpsw);
		Reset_Activity reset = next(login, Reset_Activity.class);
		type(reset, R.id.et_reset_number, "13800000002");
		type(reset, R.id.et_reset_password, "newpass");
		type(reset, R.id.et_reset_pass2, "newpass");
		return reset;
	}
}
