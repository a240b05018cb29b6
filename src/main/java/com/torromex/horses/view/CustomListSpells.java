/*
 * Keeps a horizontal row of spell item views in step with a list of spell ids. setSpellsId stores
 * the ids, and updateSpells then grows the row as needed and fills each visible item. The icon
 * comes from the game config and the owned count from the game manager. Tapping an item sends an
 * OPEN_BUYING_SPELL fragment event. Item views are reused between updates and never removed.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torromex.horses.Application;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Spell;

import java.util.ArrayList;
import java.util.List;

public class CustomListSpells extends LinearLayout {
    /**
     * Every item view ever created, in display order; it only grows, so its size can exceed the
     * current id count.
     */
    private List<ItemListSpells> listItemsSpellView = new ArrayList<>();
    /**
     * Shared by every added item: width wraps the item and height fills this layout.
     */
    private ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Must be set through setSpellsId before updateSpells is called, since updateSpells reads its
     * size at once.
     */
    private List<Integer> spellsId;

    public CustomListSpells(Context context) {
        this(context, null);
    }

    public CustomListSpells(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomListSpells(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpellsId(List<Integer> spellsId) {
        this.spellsId = spellsId;
    }

    public void updateSpells(){
        int spellsSizeView = listItemsSpellView.size();
        int spellsSize = spellsId.size();

        // Create the missing item views; existing extra views are hidden below
        if(spellsSizeView < spellsSize){
            // With 2 existing views and 4 ids, views for indexes 2 and 3 are created and appended,
            // and the loop below then covers all 4.
            for(int i = spellsSizeView; i < spellsSize; i++){
                ItemListSpells spell = new ItemListSpells(getContext());
                listItemsSpellView.add(spell);
                addView(spell, params);
            }
            spellsSizeView = spellsSize;
        }

        // With 5 views and 3 ids, views 0 to 2 are shown and filled, and views 3 and 4 are set to
        // GONE so they keep no space.
        for(int i = 0; i < spellsSizeView; i++){
            if(i < spellsSize){
                final int spellId = spellsId.get(i);
                Spell spell = Manager.getInstance().getGameConfig().getSpellById(spellId);
                int countSpell = Manager.getInstance().getGameManager().getUsersSpellCount(spellId);
                listItemsSpellView.get(i).setVisibility(View.VISIBLE);
                listItemsSpellView.get(i).setSpellImageKey(spell.getImageKey());
                listItemsSpellView.get(i).setCountSpell(countSpell);
                // The spell id is captured per item, and the event carries it with the open flag
                // set to false; each update replaces the listener.
                listItemsSpellView.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Application.getInstance().sendFragmentEvent(
                                FragmentEvents.OPEN_BUYING_SPELL.setObjects(spellId, false));
                    }
                });
            }else{
                listItemsSpellView.get(i).setVisibility(View.GONE);
            }
        }

    }

}
