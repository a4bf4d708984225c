/*
 * Fills a grid of area-node names from the server: Api.listNode(0, ...) returns JSON,
 * JsonParser.listNode turns it into Nodes, and the names go into an ArrayAdapter while the Nodes
 * go into nodes in the same order. A tap passes the Node at the tapped position to the
 * OnSelectCityListener, if one is set.
 */
package com.torvevo.huairou.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Node;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 城市（地区节点）选择：列出服务端的地区节点，点一个交给 OnSelectCityListener。
 */
@ContentView(R.layout.fragment_city)
public class CityFragment extends BaseFragment {

    @ViewInject(R.id.city_grid)
    private GridView cityGrid;

    /**
     * Kept parallel to the adapter's names: index i here is grid cell i.
     */
    private final List<Node> nodes = new ArrayList<>();
    private OnSelectCityListener onSelectCityListener;

    public interface OnSelectCityListener {
        void onSelectCity(Node node);
    }

    public void setOnSelectCityListener(OnSelectCityListener onSelectCityListener) {
        this.onSelectCityListener = onSelectCityListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.city_grid_item);
        cityGrid.setAdapter(adapter);
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (onSelectCityListener != null) {
                    onSelectCityListener.onSelectCity(nodes.get(position));
                }
            }
        });
        Api.listNode(0, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                List<Node> list = JsonParser.listNode(result);
                // A null parse result keeps the old grid, and a reply arriving after the fragment
                // has left its activity is dropped.
                if (list == null || !isAdded()) {
                    return;
                }
                // Both lists are cleared and refilled together so positions keep matching; for
                // nodes A and B, cell 1 maps to B.
                nodes.clear();
                nodes.addAll(list);
                adapter.clear();
                for (Node node : list) {
                    adapter.add(node.getName());
                }
            }
        });
    }
}
