/*
 * Gives the spell list view the ids of all base spells from the game config once, at construction;
 * updateSpells only asks the view to refresh itself.
 */
package com.torromex.horses.controller;

import com.torromex.horses.controller.interfaces.ViewPresenterAdapter;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Spell;
import com.torromex.horses.view.CustomListSpells;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomListSpellsPresenter extends ViewPresenterAdapter {

    private CustomListSpells customListSpells;

    public CustomListSpellsPresenter(CustomListSpells customListSpells) {
        this.customListSpells = customListSpells;
        List<Integer> spellsId = new ArrayList<>();
        Map<Integer, Spell> spellMap = Manager.getInstance().getGameConfig().getBaseSpells();
        // Ids follow the key order of the config's map.
        for (Integer spellId : spellMap.keySet()) {
            spellsId.add(spellId);
        }
        this.customListSpells.setSpellsId(spellsId);
    }

    public void updateSpells(){
        customListSpells.updateSpells();
    }

}
