/*
 * Shows the app catalogue from AppListAdapter and opens the entry the user taps. onCreateView
 * inflates the layout and keeps the ListView. onActivityCreated then attaches a new adapter and
 * registers this fragment as the item-click listener. onItemClick turns the position into a
 * package id for openAppDetails. Update broadcasts from BaseListFragment reach refreshView, which
 * changes nothing here.
 */
package app.listing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.braladex.polyglotenglishreading.R;

import app.util.PackageHelper;

public class AppListFragment extends BaseListFragment implements AdapterView.OnItemClickListener {
    public ListView listView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.list);
        return rootView;
    }

    @Override
    public final void refreshView() {
    }

    /**
     * Launches the app when its package is installed and otherwise opens its store page, so the
     * same tap works in both states.
     */
    public final void openAppDetails(String id) {
        FragmentActivity activity = getActivity();
        if (PackageHelper.isInstalled(activity, id))
            PackageHelper.launch(activity, id);
        else PackageHelper.openInStore(activity, id);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions 0 to 7 must list the same packages, in the same order, as the cases in
        // AppListAdapter.getView; any other position does nothing.
        switch (position) {
            case 0:
                openAppDetails("com.braladex.poliglot");
                break;
            case 1:
                openAppDetails("com.braladex.polyglotadvanced");
                break;
            case 2:
                openAppDetails("com.braladex.polyglotarticles");
                break;
            case 3:
                openAppDetails("com.braladex.wordbook");
                break;
            case 4:
                openAppDetails("com.braladex.polyglotvoicereader.full");
                break;
            case 5:
                openAppDetails("com.braladex.polyglot1rusp");
                break;
            case 6:
                openAppDetails("com.braladex.polyglotgerman.lite");
                break;
            case 7:
                openAppDetails("com.axiommobile.polyglotitalian");
                break;
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The adapter and click listener are set here, after the view exists, since listView is
        // assigned in onCreateView.
        AppListAdapter adapter = new AppListAdapter();
        // The adapter is built before super runs; its constructor takes no context, so this order
        // does not matter.
        super.onActivityCreated(savedInstanceState);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }
}
