/*
 * Keeps the fixed catalogue of bookkeeping categories, built once in a single shared instance.
 * Integer codes 0 to 16 map to KeepType entries holding two drawables, a label string and an
 * income flag. keepType looks up one code, and keepTypes returns them all in code order.
 */
package com.ai.market.money.aide;

import com.ai.market.R;
import com.ai.market.money.model.KeepType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记帐辅助类
 */
public class KeepAide {
    /**
     * Codes run without gaps from income at 0 to other at 16. keepTypes walks that whole range, so
     * a new code outside it would be left out, and a gap would add a null.
     */
    public static int kType_Income = 0; //收入
    public static int kType_Food = 1; //食物
    public static int kType_Travel = 2; //出行
    public static int kType_Clothes = 3; //服饰
    public static int kType_Huabei = 4; //花呗
    public static int kType_Jd = 5; //京东
    public static int kType_Jiebei = 6; //借呗
    public static int kType_Card = 7; //信用卡
    public static int kType_Loan = 8; //网络贷款
    public static int kType_Pet = 9; //宠物
    public static int kType_Rent = 10; //租房
    public static int kType_Daily = 11; //日用品
    public static int kType_Film = 12; //电影
    public static int kType_Redpacket = 13; //微信红包
    public static int kType_Snacks = 14; //零食
    public static int kType_Cosmetics = 15; //化妆品
    public static int kType_Other = 16; //其他


    /**
     * Created at class load; the private constructor makes this the only instance.
     */
    static KeepAide instance = new KeepAide();
    public static KeepAide getInstance() {
        return instance;
    }

    /**
     * Built through an anonymous HashMap subclass whose initializer fills all seventeen codes;
     * only income passes true as the last constructor argument.
     */
    private Map<Integer, KeepType> types = new HashMap<Integer, KeepType>(){
        {   //收入
            // Each entry passes the code twice, as the map key and inside the KeepType, so both
            // must be the same constant.
            put(kType_Income, new KeepType(kType_Income, R.drawable.mn_income_1, R.drawable.mn_income_2, R.string.mn_income, true));
            put(kType_Food, new KeepType(kType_Food, R.drawable.mn_food_1, R.drawable.mn_food_2, R.string.mn_food,false));
            put(kType_Travel, new KeepType(kType_Travel, R.drawable.mn_travel_1, R.drawable.mn_travel_2, R.string.mn_travel,false));
            put(kType_Clothes, new KeepType(kType_Clothes, R.drawable.mn_clothes_1, R.drawable.mn_clothes_2, R.string.mn_clothes,false));
            put(kType_Huabei, new KeepType(kType_Huabei, R.drawable.mn_huabei_1, R.drawable.mn_huabei_2, R.string.mn_huabei,false));
            put(kType_Jd, new KeepType(kType_Jd, R.drawable.mn_jd_1, R.drawable.mn_jd_2, R.string.mn_jd,false));
            put(kType_Jiebei, new KeepType(kType_Jiebei, R.drawable.mn_jiebei_1, R.drawable.mn_jiebei_2, R.string.mn_jiebei,false));
            put(kType_Card, new KeepType(kType_Card, R.drawable.mn_card_1, R.drawable.mn_card_2, R.string.mn_card,false));
            put(kType_Loan, new KeepType(kType_Loan, R.drawable.mn_loan_1, R.drawable.mn_loan_2, R.string.mn_loan,false));
            put(kType_Pet, new KeepType(kType_Pet, R.drawable.mn_pet_1, R.drawable.mn_pet_2, R.string.mn_pet,false));
            put(kType_Rent, new KeepType(kType_Rent, R.drawable.mn_rent_1, R.drawable.mn_rent_2, R.string.mn_rent,false));
            put(kType_Daily, new KeepType(kType_Daily, R.drawable.mn_daily_1, R.drawable.mn_daily_2, R.string.mn_daily,false));
            put(kType_Film, new KeepType(kType_Film, R.drawable.mn_film_1, R.drawable.mn_film_2, R.string.mn_film,false));
            put(kType_Redpacket, new KeepType(kType_Redpacket, R.drawable.mn_redpacket_1, R.drawable.mn_redpacket_2, R.string.mn_redpacket,false));
            put(kType_Snacks, new KeepType(kType_Snacks, R.drawable.mn_snacks_1, R.drawable.mn_snacks_2, R.string.mn_snacks,false));
            put(kType_Cosmetics, new KeepType(kType_Cosmetics, R.drawable.mn_cosmetics_1, R.drawable.mn_cosmetics_2, R.string.mn_cosmetics,false));
            put(kType_Other, new KeepType(kType_Other, R.drawable.mn_other_1, R.drawable.mn_other_2, R.string.mn_other,false));
        }
    };

    private KeepAide() {

    }

    /**
     * Returns null for any code not in the map, such as 17 or -1.
     */
    public KeepType keepType(int type) {
        return types.get(type);
    }
    public List<KeepType> keepTypes () {
        // A fresh list is built on each call, so adding or removing items does not touch the map.
        // It holds 17 entries, with income at index 0 and other at index 16.
        List<KeepType> types = new ArrayList<>();
        for (int i = kType_Income; i <= kType_Other; i++) {
            types.add(this.types.get(i));
        }
        return types;
    }
}
