/*
 * A list item showing a horse preview image with a money amount and two selection panels that
 * appear only while the item is selected. Each constructor inflates the item layout and binds the
 * fields, and callers then set the image, the amount and the selection state.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.R;

import java.math.BigDecimal;

public class ItemListHorsesPreview extends FrameLayout {

    @Bind(R.id.select_panel_one) View selectPanelOne;
    @Bind(R.id.select_panel_two) View selectPanelTwo;
    @Bind(R.id.horses_image) ImageView horsesImage;
    @Bind(R.id.count_money) CustomTextView countMoney;
    @Bind(R.id.money_layout) LinearLayout moneyLayout;

    public ItemListHorsesPreview(Context context) {
        super(context);
        setup();
    }

    public ItemListHorsesPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ItemListHorsesPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        inflate(getContext(), R.layout.layout_item_list_horses_preview, this);
        ButterKnife.bind(this);
    }

    public void setSelect(boolean select){
        // INVISIBLE rather than GONE keeps the hidden views' space, so toggling selection does not
        // shift the item's layout; both ternaries give VISIBLE exactly when select is true.
        moneyLayout.setVisibility(select ? VISIBLE : INVISIBLE);
        selectPanelOne.setVisibility(select ? VISIBLE : INVISIBLE);
        selectPanelTwo.setVisibility(!select ? INVISIBLE : VISIBLE);
    }

    public void setMoney(BigDecimal money){
        // toPlainString avoids exponent notation, so a value of 1E+3 is shown as 1000; money must
        // not be null.
        countMoney.setText(money.toPlainString());
    }

    public void setImageIdResource(int idResource){
        horsesImage.setImageResource(idResource);
    }
}
