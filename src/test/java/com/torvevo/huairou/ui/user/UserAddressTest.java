/*
 * Covers the address book of a logged-in member: AddUserAddressActivity for adding and editing,
 * UserAddressActivity for listing, deleting and picking. The add screen validates its fields and
 * the area, takes the area from a picker dialog, and sends everything in an add or update request.
 * The list hands a row's address to the editor by intent and returns a tapped row as the activity
 * result. Requests are checked through the last call recorded by the stub hosts.
 */
package com.torvevo.huairou.ui.user;

import static com.torvevo.huairou.ui.user.UserTestSupport.click;
import static com.torvevo.huairou.ui.user.UserTestSupport.tap;
import static com.torvevo.huairou.ui.user.UserTestSupport.text;
import static com.torvevo.huairou.ui.user.UserTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.UserReceiveAddress;
import com.torvevo.stubs.hosts.HostsServer.Request;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 9: add an address (with the area picker), and list, edit, delete and pick addresses. */
@RunWith(RobolectricTestRunner.class)
public class UserAddressTest {
	@Rule
	public HostsRule hosts = new HostsRule();

	@Before
	public void setUp() {
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
	}

	@Test
	public void newAddressNeedsEveryFieldAndIsSentWithThePickedArea() throws Exception {
		Activity activity = Robolectric.buildActivity(AddUserAddressActivity.class).setup().get();
		assertEquals("新增地址", text(activity, R.id.userHeaderText));
		type(activity, R.id.user_address_receivername, "王五");
		type(activity, R.id.user_address_receiverphone, "13800000004");
		type(activity, R.id.user_address_receiver_detailaddress, "青春路3号");
		// The area is the only field still empty, so saving stops with the area toast.
		click(activity, R.id.userAddressAdd);
		assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

		click(activity, R.id.useraddress_belongArea);
		Dialog picker = ShadowDialog.getLatestDialog();
		NumberPicker district = (NumberPicker) picker.findViewById(R.id.picker_district);
		// Only the district column is moved; the province and city columns keep the values they
		// opened with.
		district.setValue(12); // 北京市 / 北京市 / 怀柔区
		tap(picker.findViewById(R.id.address_picker_confirm));
		assertEquals("北京市北京市怀柔区", text(activity, R.id.text_belongarea));

		click(activity, R.id.userAddressAdd);
		// The screen finishes once the save is answered, so the request is read after that.
		HostsRule.waitFor(activity::isFinishing);
		Request req = hosts.last("/amc/client/addAddress");
		assertEquals("1001", req.param("memberId"));
		// The receiver name travels as nice, and the picked area is split into province and
		// county.
		assertEquals("王五", req.param("nice"));
		assertEquals("13800000004", req.param("phone"));
		assertEquals("北京市", req.param("province"));
		assertEquals("怀柔区", req.param("county"));
		assertEquals("青春路3号", req.param("address"));
	}

	@Test
	public void backWithTheLiteralIdClosesWithoutSaving() {
		Activity activity = Robolectric.buildActivity(AddUserAddressActivity.class).setup().get();
		// Backing out finishes at once, with no request to wait for.
		click(activity, R.id.userHeaderBackIcon);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void listedAddressesCanBeEditedDeletedAndPicked() throws Exception {
		Activity activity = Robolectric.buildActivity(UserAddressActivity.class).setup().get();
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.userAddressList);
		// Waits for both the adapter count and the attached children, since getChildAt below needs
		// rows already laid out.
		HostsRule.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
		assertEquals("1001", hosts.last("/amc/client/listAddress").param("memberId"));
		View first = list.getChildAt(0);
		// The phone shows its first three and last four digits, with the four in the middle masked
		// by stars.
		assertEquals("138****0002", ((android.widget.TextView) first.findViewById(R.id.receiverPhone)).getText().toString());

		tap(first.findViewById(R.id.useraddress_modify));
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddUserAddressActivity.class.getName(), edit.getComponent().getClassName());
		// comeFrom 1 opens the editor as an edit: it shows the edit title and sends updateAddress
		// with the row's address id 11 instead of addAddress.
		assertEquals(1, edit.getIntExtra("comeFrom", 0));
		Activity editor = Robolectric.buildActivity(AddUserAddressActivity.class, edit).setup().get();
		assertEquals("编辑地址", text(editor, R.id.userHeaderText));
		type(editor, R.id.user_address_receiver_detailaddress, "青春路9号");
		click(editor, R.id.userAddressAdd);
		HostsRule.waitFor(editor::isFinishing);
		assertEquals("11", hosts.last("/amc/client/updateAddress").param("addressId"));
		assertEquals("青春路9号", hosts.last("/amc/client/updateAddress").param("address"));

		// Row 1 holds address 12; the adapter shrinks to one row once the delete is answered.
		tap(list.getChildAt(1).findViewById(R.id.useraddress_delete));
		HostsRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
		assertEquals("12", hosts.last("/amc/client/deleteAddress").param("addressId"));

		// Idling the main looper lets the list lay out again after the removal, before row 0 is
		// tapped.
		shadowOf(Looper.getMainLooper()).idle();
		tap(list.getChildAt(0).findViewById(R.id.item_view));
		assertTrue(activity.isFinishing());
		// Tapping a row here picks it: the address comes back as a serializable extra with
		// RESULT_OK, and the screen finishes.
		UserReceiveAddress picked = (UserReceiveAddress) shadowOf(activity).getResultIntent().getSerializableExtra("address");
		assertEquals("张三", picked.getReceiverName());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void aRowCanBeEditedWhileTheListReloads() throws Exception {
		ActivityController<UserAddressActivity> controller = Robolectric.buildActivity(UserAddressActivity.class).setup();
		RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.userAddressList);
		HostsRule.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
		// Resuming triggers a reload, and a tap made right after it must still hand the editor the
		// row's own address, id 11.
		controller.pause().resume(); // back on the list: it reloads
		tap(list.getChildAt(0).findViewById(R.id.useraddress_modify));
		Intent edit = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(AddUserAddressActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("11", ((UserReceiveAddress) edit.getSerializableExtra("userReceiveAddress")).getAddressId());
	}
}
