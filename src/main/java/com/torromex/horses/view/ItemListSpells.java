/*
 * Shows one spell as an icon with a count label, inflated from layout_item_list_spells. The icon's
 * resource id comes from Spell.drawableIdFromImageKey, which receives the key, false and the
 * context. The count label hides itself when there is nothing to count.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.R;
import com.torromex.horses.model.entities.Spell;

public class ItemListSpells extends LinearLayout {
    @Bind(R.id.spell_image)
    ImageView spellImage;
    @Bind(R.id.spell_count)
    CustomTextView spellCount;

    public ItemListSpells(Context context) {
        this(context, null);
    }

    public ItemListSpells(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemListSpells(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        inflate(getContext(), R.layout.layout_item_list_spells, this);
        ButterKnife.bind(this);
    }

    public void setSpellImageKey(String spellImageKey){
        spellImage.setImageResource(Spell.drawableIdFromImageKey(spellImageKey, false, getContext()));
    }

    /**
     * Any count of zero or below makes the label INVISIBLE, which keeps its space so the row
     * layout doesn't shift. The text is still set: 0 gives a hidden "0", and 3 shows "3".
     */
    public void setCountSpell(int count){
        spellCount.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
        spellCount.setText(Integer.toString(count));
    }
}
