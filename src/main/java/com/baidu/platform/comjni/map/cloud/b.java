/*
 * Receives the outcome of one request sent by a. At creation it remembers the kind that a.b held,
 * and it restores that kind before dispatch, because a later request may have overwritten a.b in
 * the meantime.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class b extends HttpClient.ProtoResultCallback {
    final a a_4;
    final int type;

    b(final a client) {
        this.a_4 = client;
        this.type = client.b;
    }

    @Override
    public void onFailed(HttpClient.HttpStateError error) {
        a client;
        int i;
        // A network error reports -3 and every other failure reports 1, on whichever thread calls
        // onFailed.
        if (error == HttpClient.HttpStateError.NETWORK_ERROR) {
            client = this.a_4;
            i = -3;
        } else {
            client = this.a_4;
            i = 1;
        }
        client.b = this.type;
        client.a(i);
    }

    @Override
    public void onSuccess(final String strInfo) {
        this.a_4.h = strInfo;
        // On the main thread the reply is parsed at once; otherwise it is posted to g, so the
        // parsing and the listener calls run on the main thread.
        if (this.a_4.a()) {
            this.a_4.b = this.type;
            this.a_4.f(strInfo);
        } else {
            this.a_4.g.post(new Runnable() {
                @Override
                public void run() {
                    b.this.a_4.b = b.this.type;
                    b.this.a_4.f(strInfo);
                }
            });
        }
    }
}
