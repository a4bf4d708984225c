/*
 * Lists the reservations stored in the local database and lets the user delete them in an edit
 * mode. init loads the list once through ReservationDao and gives it to the adapter, while the
 * header buttons switch the adapter's editable flag. A delete click first cancels the
 * reservation's pending alarm, then removes its database row, then reads the whole list back so
 * the adapter matches the table.
 */
package com.torvevo.huairou.ui.user;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Reservation;
import com.torvevo.huairou.db.ReservationDao;
import com.torvevo.huairou.receiver.AlarmReceiver;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.user.adapter.UserAppointAdapter;
import com.torvevo.huairou.ui.user.listeners.MyOnItemClickListener;

import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_appoint)
public class UserAppointActivity extends BaseActivity implements MyOnItemClickListener{
	
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;
	
	@ViewInject(R.id.usercompletemodify)
	private TextView usercompletemodify;
	
	@ViewInject(R.id.user_appointlist)
	private RecyclerView recyclerView;
	private UserAppointAdapter adapter;
	private List<Reservation> appointList;
	private AlarmManager am;
	private ReservationDao reservationDao;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
    private void init() {
    	userHeaderText.setText("我的预约");
    	userAddressAdd.setText("编辑");
    	userAddressAdd.setTextSize(18);
    	usercompletemodify.setText("完成");
    	am = (AlarmManager) getSystemService(ALARM_SERVICE);
    	reservationDao=new ReservationDao();
    	try {
    		// If this query throws, appointList stays null and the adapter is given null.
    		appointList=reservationDao.getReservations();
		} catch (DbException e) {
			e.printStackTrace();
		}
    	adapter=new UserAppointAdapter(this);
    	adapter.setUserAppointList(appointList);
    	adapter.setMyListener(this);
    	recyclerView.setLayoutManager(new LinearLayoutManager(this));
    	recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
    	recyclerView.setAdapter(adapter);
    	
	}
	@Event(R.id.userHeaderBackIcon)
    private void onBackClick(View v) {
    	finish();
    }
    
    /**
     * Both header buttons share this handler. "编辑" hides itself, shows "完成" and redraws the
     * adapter as editable, and "完成" reverses both steps.
     */
    @Event({R.id.userAddressAdd,R.id.usercompletemodify})
    private void onEditClick(View v) {
    	if(v.getId()==R.id.userAddressAdd) {
    		usercompletemodify.setVisibility(View.VISIBLE);
    		userAddressAdd.setVisibility(View.GONE);
    		adapter.setIsEditable(true);
    		adapter.notifyDataSetChanged();
    	}else {
    		usercompletemodify.setVisibility(View.GONE);
    		userAddressAdd.setVisibility(View.VISIBLE);
    		adapter.setIsEditable(false);
    		adapter.notifyDataSetChanged();
    	}
    }

	@Override
	public void onItemClick(View view, int position) {
		
	    switch(view.getId()) {
	    case R.id.deleteicon_userappoint:
	    	try {
		    	Reservation mReservation=appointList.get(position);
				// To cancel, this PendingIntent must match the one the alarm was set with: the
				// same action and receiver, and the reservation id as request code. Extras are not
				// part of that match.
				Intent intent = new Intent("com.torvevo.huairou.action.RESERVATION");
				intent.setClass(this, AlarmReceiver.class);
				intent.putExtra("reservation",mReservation);
				// With FLAG_UPDATE_CURRENT, an existing matching PendingIntent keeps its identity
				// and only has its extras replaced, so the cancel still finds the alarm.
				PendingIntent pi = PendingIntent.getBroadcast(this, mReservation.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.cancel(pi);
				
	    		// The alarm is cancelled before the row is deleted, while the reservation is still
	    		// in hand. If the delete throws, the reload below is skipped and the shown list
	    		// stays as it was.
	    		reservationDao.deteleReservation(mReservation.getId());
	    		// The list is read back rather than edited in place, so later positions match the
	    		// database.
	    		appointList=reservationDao.getReservations();
	    		adapter.setUserAppointList(appointList);
	    		adapter.notifyDataSetChanged();
			} catch (DbException e) {
				e.printStackTrace();
			}
	    	
	    	break;
	    default:
	    	break;
	    }
	}

}
