package com.torvevo.huairou.db;

import com.torvevo.huairou.base.App;
import com.torvevo.huairou.bean.Reservation;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * TV programme reservations. A reservation is known by its channel id and the programme's start
 * time in epoch milliseconds.
 */
public class ReservationDao {

    private DbManager db;

    public ReservationDao() {
        this.db = x.getDb(App.getDaoConfig());
    }

    public void addReservation(Reservation reservation) throws DbException {
        db.saveOrUpdate(reservation);
    }

    /**
     * The reservation of that channel starting at startTime (ms), or null.
     */
    public Reservation isReservated(int channelId, long startTime) throws DbException {
        return db.selector(Reservation.class).where("channle_id", "=", channelId)
                .and("reservationtime", "=", startTime).findFirst();
    }

    /**
     * All reservations, the earliest programme first.
     */
    public List<Reservation> getReservations() throws DbException {
        return db.selector(Reservation.class).orderBy("reservationtime").findAll();
    }

    public void deteleReservation(int id) throws DbException {
        db.delete(Reservation.class, WhereBuilder.b("id", "=", id));
    }
}
