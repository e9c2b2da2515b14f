/*
 * Shows one theme category as a two-column grid, four themes per page, with next/prev buttons and
 * an empty-state panel. setCategorie, onResume and both paging buttons all go through
 * fillRecyclerView. It looks the category up by name, copies the current page into a new
 * ThemesCategory, and hands that to one adapter made on the first fill. Filling waits until
 * onViewCreated has found the views and a category name is set. The adapter's memory is released
 * on pause and its drawing restarted on resume.
 */
package fragments;

import Adapters.ThemesAdapter;

import Config.Config;

import Objects.ThemesCategory;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltavia.MainActivity;
import com.raltavia.R;

public class list_fragment extends Fragment {

    View view;
    RecyclerView mainRecycker;
    ThemesAdapter adapter;
    RelativeLayout emptyContent, emptyContentHolder;
    TextView emptyTextView;
    LinearLayout recyclerContainer;

    ScrollView scrollView;
    ThemesCategory category;

    public String categoryName = "";
    public String emptyText = "";

    /**
     * Safe to call before the view exists: fillRecyclerView then returns early, and the fill in
     * onResume uses the stored name. Resets to the first page and passes animate=true, the only
     * caller that does.
     */
    public void setCategorie(String name, String emptyText) {
        Log.e("tag5", "setCategorie/" + name);
        this.emptyText = emptyText;
        this.categoryName = name;
        this.firstItemShowed = 0;
        fillRecyclerView(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adapter!=null) {
            adapter.clearMemory();
        }
    }

    /**
     * False until the first fill creates the adapter and layout manager; later fills only swap the
     * adapter's category.
     */
    boolean alreadyFilled = false;

    @Override
    public void onResume() {
        super.onResume();
        fillRecyclerView(false);
        if(adapter!=null) {
            adapter.startUpdateDrawProcess();
        }
    }

    public static list_fragment newInstance(String categoryName, String emptyText) {
        list_fragment fragment = new list_fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();


    }

    /**
     * Start index of the current page. The paging buttons keep it a multiple of 4 and never
     * negative, and setCategorie resets it to 0.
     */
    int firstItemShowed = 0;

    int getItemsCount() {
        if (category == null || category.list == null) {
            return 0;
        }
        return category.list.size();
    }

    /**
     * Next hides when no item exists past the current page of four. Example: 8 items at index 4
     * gives 8 < 9, so it is hidden; with 9 items it is shown. Prev hides only on the first page.
     */
    void checkButtonsVisibility() {
        if (getItemsCount() < firstItemShowed + 5) {
            view.findViewById(R.id.next).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.next).setVisibility(View.VISIBLE);
        }

        if (firstItemShowed == 0) {
            view.findViewById(R.id.prev).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.prev).setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onViewCreated(@NonNull View mView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(mView, savedInstanceState);

        view = mView;
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        mainRecycker = (RecyclerView) view.findViewById(R.id.recyclerView);
        emptyContent = (RelativeLayout) view.findViewById(R.id.emptyContent);
        emptyContentHolder = (RelativeLayout) view.findViewById(R.id.emptyContentHolder);
        emptyTextView = (TextView) view.findViewById(R.id.textView3);
        recyclerContainer = (LinearLayout) view.findViewById(R.id.recyclerContainer);
        view.findViewById(R.id.exploreButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.main.initFragment(Config.exploreName, getString(R.string.exploreisEmptyText));
            }
        });
        view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances only if an item lies past the page, matching the check in
                // checkButtonsVisibility. With 8 items at 4, 8 > 8 fails and the page stays.
                if (getItemsCount() > firstItemShowed + 4) {
                    firstItemShowed += 4;
                }
                fillRecyclerView(false);


            }
        });

        view.findViewById(R.id.prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (firstItemShowed > 0) {
                    firstItemShowed -= 4;
                }
                // Clamps at 0 so the start index never goes negative.
                if (firstItemShowed < 0) {
                    firstItemShowed = 0;
                }
                fillRecyclerView(false);
            }
        });

    }

    void fillRecyclerView(boolean animate) {
        if (mainRecycker == null) {
            return;
        }
        if (categoryName.equals("")) {
            return;
        }

        Log.e("tag5", "" + firstItemShowed + "/" + categoryName);
        // Looked up again on every fill, so the page reflects the category's current list.
        category = ThemesCategory.getCategorieByName(categoryName,getContext());
        checkButtonsVisibility();
        Log.e("tag5", "count " + getItemsCount() + "/" + firstItemShowed + "/" + categoryName + "/" + category.name);
        // show a page of at most 4 themes starting at firstItemShowed
        int count = 0;
        ThemesCategory mCat = new ThemesCategory(category.name);
        // Example: with 10 themes and a start of 8, the loop copies items 8 and 9 and ends at the
        // list end; with a start of 4 it stops after item 7 on count 4.
        for (int i = firstItemShowed; i < category.list.size(); i++) {
            count += 1;
            mCat.list.add(category.list.get(i));
            if (count == 4) break;

        }
        // Reuses the adapter and layout manager, replacing only the page it shows.
        if (alreadyFilled) {
            adapter.themeCategorie = mCat;
            adapter.notifyDataSetChanged();
        } else {
            alreadyFilled = true;
            adapter = new ThemesAdapter(mCat);
            mainRecycker.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mainRecycker.setAdapter(adapter);
        }

        emptyTextView.setText(emptyText);
        // Jumps to the top so each new page starts at its first row.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        // The empty panel depends on the whole category, not the page.
        if (category.list.size() == 0) {
            animateEmptyView(animate);
        } else {
            emptyContent.setVisibility(View.INVISIBLE);
            animateRecycler(animate);
        }

    }

    @Override
    public void onDestroy() {
        adapter = null;
        super.onDestroy();
    }

    /**
     * The panel is made visible either way; the pop-in runs only when animate is true. It goes
     * from 1.3× scale and fully transparent to normal size and opaque over 200 ms.
     */
    void animateEmptyView(boolean animate) {
        emptyContent.setVisibility(View.VISIBLE);
        if (!animate) return;
        emptyContentHolder.setScaleX(1.3f);
        emptyContentHolder.setScaleY(1.3f);
        emptyContentHolder.setAlpha(0);
        emptyContentHolder.animate().scaleX(1).scaleY(1).alpha(1).setDuration(200).start();
    }

    void animateRecycler(boolean animate) {
        if (!animate) return;
        recyclerContainer.setScaleX(1.3f);
        recyclerContainer.setScaleY(1.3f);
        recyclerContainer.setAlpha(0);
        recyclerContainer.animate().scaleX(1).scaleY(1).alpha(1).setDuration(200).start();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_list_fragment, container, false);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    /**
     * Lets the host free the adapter's memory; does nothing before the first fill.
     */
    public void clearMemroy() {
        if (adapter != null) {
            adapter.clearMemory();
        }
    }

    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
