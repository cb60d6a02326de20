/*
 * Lets the user pick an address level by level (province, city, country, town) inside one dialog
 * hosted by UserAddrAddActivity. Each tab click or item pick asks the activity's presenter for the
 * next level's list. The results come back through setProvince, setCity, setCountry and setTown,
 * and each one swaps the adapter of the single RecyclerView. Chosen IDs live in addrIds and chosen
 * names in the four tab labels, which getRegionText and the ID getters read. Picking a level
 * clears every level below it, and dismissing with an incomplete chain resets everything.
 */
package com.altevel.mall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.Cities;
import com.altevel.mall.mvp.model.entity.Countries;
import com.altevel.mall.mvp.model.entity.Provinces;
import com.altevel.mall.mvp.model.entity.Towns;
import com.altevel.mall.ui.usercenter.UserAddrAddActivity;
import com.altevel.mall.ui.usercenter.adapter.CityAdapter;
import com.altevel.mall.ui.usercenter.adapter.CountryAdapter;
import com.altevel.mall.ui.usercenter.adapter.ProvinceAdapter;
import com.altevel.mall.ui.usercenter.adapter.TownAdapter;

import java.util.HashMap;

import timber.log.Timber;

/**
 * 用户地址选择
 */
public class AddrsPickerDialog extends Dialog{

    /**
     * The constructor casts the given context to this type, so the dialog must be created from a
     * UserAddrAddActivity; its presenter fetches every list.
     */
    private UserAddrAddActivity context;
    private static final String KEY_PROVINCE_ID = "key_province_id";
    private static final String KEY_CITY_ID = "key_city_id";
    private static final String KEY_COUNTRY_ID = "key_country_id";
    private static final String KEY_TOWN_ID = "key_town_id";

    /**
     * Holds at most four entries, one per level. Its size is how dismiss decides whether the chain
     * is complete.
     */
    private HashMap<String, Integer> addrIds = new HashMap<>();

    private RecyclerView addrs;
    private TextView province, city, country, town;
    /**
     * Of these fields, only provinces is read back, by the province tab click, so that tab can
     * redisplay the list without a new request.
     */
    private Provinces provinces;
    private Cities cities;
    private Countries countries;
    private Towns towns;

    public AddrsPickerDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Addrs_Picker);
        this.context = (UserAddrAddActivity) context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_addr_pick, null);
        setContentView(view);

        View close = view.findViewById(R.id.close);
        close.setOnClickListener(v -> dismiss());

        province = view.findViewById(R.id.province);
        // Returning to the province tab hides the lower tabs. It requests provinces only if no
        // list has arrived yet.
        province.setOnClickListener(v -> {
            city.setVisibility(View.GONE);
            country.setVisibility(View.GONE);
            town.setVisibility(View.GONE);

            if(provinces == null){
                context.getMvpPresenter().getProvinces();
            }else{
                setProvince(provinces);
            }

        });

        // Each tab's focus handler paints the focused tab in the selected colour and the other
        // three white, so only one tab looks active.
        province.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                city.setTextColor(context.getResources().getColor(R.color.white));
                country.setTextColor(context.getResources().getColor(R.color.white));
                town.setTextColor(context.getResources().getColor(R.color.white));
                province.setTextColor(context.getResources().getColor(R.color.selected_size_color));
            }
        });

        city = view.findViewById(R.id.city);
        city.setOnClickListener(v -> {
            country.setVisibility(View.GONE);
            town.setVisibility(View.GONE);
            // Requests cities for the stored province ID and hides the lower tabs, which a new
            // city pick would reset anyway.
            context.getMvpPresenter().getCities(addrIds.get(KEY_PROVINCE_ID));
        });
        city.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                province.setTextColor(context.getResources().getColor(R.color.white));
                country.setTextColor(context.getResources().getColor(R.color.white));
                town.setTextColor(context.getResources().getColor(R.color.white));
                city.setTextColor(context.getResources().getColor(R.color.selected_size_color));
            }
        });

        country = view.findViewById(R.id.country);
        // Re-requests the country list for the stored province and city IDs.
        country.setOnClickListener(v -> context.getMvpPresenter().getCountries(
                addrIds.get(KEY_PROVINCE_ID),
                addrIds.get(KEY_CITY_ID)
        ));
        country.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                province.setTextColor(context.getResources().getColor(R.color.white));
                city.setTextColor(context.getResources().getColor(R.color.white));
                town.setTextColor(context.getResources().getColor(R.color.white));
                country.setTextColor(context.getResources().getColor(R.color.selected_size_color));
            }
        });

        town = view.findViewById(R.id.town);
        // The town request takes the stored country ID as a string.
        town.setOnClickListener(v -> context.getMvpPresenter().getTowns("" + String.valueOf(addrIds.get(KEY_COUNTRY_ID))));
        town.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                province.setTextColor(context.getResources().getColor(R.color.white));
                city.setTextColor(context.getResources().getColor(R.color.white));
                country.setTextColor(context.getResources().getColor(R.color.white));
                town.setTextColor(context.getResources().getColor(R.color.selected_size_color));
            }
        });

        addrs = view.findViewById(R.id.addrs);
        addrs.setLayoutManager(new LinearLayoutManager(context));

        // The first province request goes out as soon as the layout is built, before the dialog is
        // shown.
        context.getMvpPresenter().getProvinces();
    }

    /**
     * Resets the province label, then clicks the province tab so the lower tabs hide and the
     * cached list, if any, is shown again. Provinces are then requested once more.
     */
    public void reInit() {
        province.setText(context.getString(R.string.default_province));
        province.requestFocus();
        province.performClick();
        context.getMvpPresenter().getProvinces();
    }

    public void setProvince(Provinces provinces) {
        // Reads the first entry only to log it, so the data list has to hold at least one province
        // here.
        Timber.i("getProvincesSuccessed Dialog provinces: " + provinces.getData().get(0).getName());
        this.provinces = provinces;
        ProvinceAdapter provinceAdapter = new ProvinceAdapter(context, provinces.getData());
        // Picking a province stores its ID and drops the city, country and town IDs. It resets
        // those labels, moves focus to the city tab and requests that province's cities.
        provinceAdapter.setClickListener((name, id) -> {
            city.setVisibility(View.VISIBLE);
            province.setText(name);
            addrIds.put(KEY_PROVINCE_ID, id);
            addrIds.remove(KEY_CITY_ID);
            addrIds.remove(KEY_COUNTRY_ID);
            addrIds.remove(KEY_TOWN_ID);
            city.setText(context.getString(R.string.default_city));
            country.setText(context.getString(R.string.default_country));
            town.setText(context.getString(R.string.default_country));
            //选完省后要显示市
            city.post(() -> city.requestFocus());
            context.getMvpPresenter().getCities(id);
        });
        addrs.setAdapter(provinceAdapter);
    }

    public void setCity(Cities cities) {
        Timber.i("cities: " + cities);
        CityAdapter cityAdapter = new CityAdapter(context, cities.getData());
        // City items carry their province ID too, so the province entry is rewritten along with
        // the city.
        cityAdapter.setClickListener((name, provinceId, id) -> {
            country.setVisibility(View.VISIBLE);
            city.setText(name);
            addrIds.put(KEY_PROVINCE_ID, provinceId);
            addrIds.put(KEY_CITY_ID, id);
            addrIds.remove(KEY_COUNTRY_ID);
            addrIds.remove(KEY_TOWN_ID);
            country.setText(context.getString(R.string.default_country));
            town.setText(context.getString(R.string.default_country));
            // Focus is posted so it runs after the current click has been handled, once the newly
            // visible country tab can take it.
            country.post(() -> country.requestFocus());
            context.getMvpPresenter().getCountries(provinceId, id);
        });
        addrs.setAdapter(cityAdapter);
    }

    public void setCountry(Countries countries) {
        Timber.i("countries: " + countries);
        this.countries = countries;
        CountryAdapter countryAdapter = new CountryAdapter(context, countries.getData());
        // A country pick moves no focus and leaves town visibility alone; setTown decides both
        // once the town list arrives.
        countryAdapter.setClickListener((name, provinceId, cityId, id) -> {
            country.setText(name);
            addrIds.put(KEY_PROVINCE_ID, provinceId);
            addrIds.put(KEY_CITY_ID, cityId);
            addrIds.put(KEY_COUNTRY_ID, id);
            addrIds.remove(KEY_TOWN_ID);
            town.setText(context.getString(R.string.default_country));
            context.getMvpPresenter().getTowns("" + id);
        });
        addrs.setAdapter(countryAdapter);
    }

    public void setTown(Towns towns) {
        this.towns = towns;
        // With no towns, the town tab is hidden and three IDs make a complete chain; dismiss
        // checks exactly that.
        if(towns.getData() == null || towns.getData().size() == 0){
            town.setVisibility(View.GONE);
            return;
        }
        town.setVisibility(View.VISIBLE);
        // The focus request and the adapter swap are posted together, so both run after the tab
        // has become visible.
        town.post(() -> {
            town.requestFocus();
            TownAdapter townAdapter = new TownAdapter(context, towns.getData());
            townAdapter.setClickListener((name, provinceId, cityId, countryId, id) -> {
                town.setText(name);
                addrIds.put(KEY_PROVINCE_ID, provinceId);
                addrIds.put(KEY_CITY_ID, cityId);
                addrIds.put(KEY_COUNTRY_ID, countryId);
                addrIds.put(KEY_TOWN_ID, id);
                // A town pick completes the chain with four IDs and closes the dialog.
                dismiss();
            });
            addrs.setAdapter(townAdapter);
        });
    }

    @Override
    public void dismiss() {
        // A complete chain means four IDs while the town tab is visible and three while it is
        // hidden. Anything else clears all IDs and labels before closing; for example, closing
        // after picking only a province leaves one ID and triggers a reset.
        if(town.getVisibility() == View.VISIBLE && addrIds.size() != 4){
            clearData();
        }else if(town.getVisibility() != View.VISIBLE && addrIds.size() != 3){
            clearData();
        }
        super.dismiss();
    }

    private void clearData(){
        addrIds.remove(KEY_PROVINCE_ID);
        addrIds.remove(KEY_CITY_ID);
        addrIds.remove(KEY_COUNTRY_ID);
        addrIds.remove(KEY_TOWN_ID);
        province.setText(context.getString(R.string.default_province));
        city.setText(context.getString(R.string.default_city));
        country.setText(context.getString(R.string.default_country));
        town.setText(context.getString(R.string.default_country));
    }

    /**
     * 获得地址
     */
    public String getRegionText(){
        // Joins, with no separators, every label that differs from its placeholder. The town label
        // is checked against the default country string, the same text it is reset to.
        String regionText = "";
        if(!province.getText().toString().equals(context.getString(R.string.default_province)))
            regionText += province.getText().toString();
        if(!city.getText().toString().equals(context.getString(R.string.default_city)))
            regionText += city.getText().toString();
        if(!country.getText().toString().equals(context.getString(R.string.default_country)))
            regionText += country.getText().toString();
        if(!town.getText().toString().equals(context.getString(R.string.default_country)))
            regionText += town.getText().toString();
        return regionText;
    }

    /**
     * Each ID getter returns -1 when its level has not been picked or was cleared.
     */
    public int getProvinceId(){
        return addrIds.get(KEY_PROVINCE_ID) != null ? addrIds.get(KEY_PROVINCE_ID) : -1;
    }

    public int getCityId(){
        return addrIds.get(KEY_CITY_ID) != null ? addrIds.get(KEY_CITY_ID) : -1;
    }

    public int getCountryId(){
        return addrIds.get(KEY_COUNTRY_ID) != null ? addrIds.get(KEY_COUNTRY_ID) : -1;
    }

    public int getTownId(){
        return addrIds.get(KEY_TOWN_ID) != null ? addrIds.get(KEY_TOWN_ID) : -1;
    }

}
