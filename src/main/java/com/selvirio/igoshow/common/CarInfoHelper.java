/*
 * Links numeric car-brand id strings to the car icon drawables. A static SparseArray keyed by
 * drawable resource id, with brand ids as values, is filled once when the class loads. getCarImage
 * searches it in reverse: it finds where a brand id sits among the values and returns the key at
 * that position, so lookups go from value to key rather than by key.
 */
package com.selvirio.igoshow.common;

import android.util.SparseArray;

import com.selvirio.igoshow.R;

public final class CarInfoHelper {
    public final static String CAR_BRAND_ID_TESLA               = "125";
    public final static String CAR_BRAND_ID_ASTON_MARTIN       = "126";
    public final static String CAR_BRAND_ID_PORSCHE             = "127";
    public final static String CAR_BRAND_ID_BENZ                = "128";
    public final static String CAR_BRAND_ID_PEUGEOT             = "129";
    public final static String CAR_BRAND_ID_BUGATTI             = "130";
    public final static String CAR_BRAND_ID_FERRAI              = "131";
    public final static String CAR_BRAND_ID_JAGUAR              = "132";
    public final static String CAR_BRAND_ID_CAMRY               = "133";
    public final static String CAR_BRAND_ID_KOENIGSEGG          = "134";
    public final static String CAR_BRAND_ID_LAMBORGHINI         = "135";
    public final static String CAR_BRAND_ID_ROLLSROYCE           = "136";
    public final static String CAR_BRAND_ID_LEXUS               = "137";
    public final static String CAR_BRAND_ID_LANDROVER           = "138";
    public final static String CAR_BRAND_ID_MAZDA               = "139";
    public final static String CAR_BRAND_ID_MASERATI            = "140";
    public final static String CAR_BRAND_ID_SPYKER              = "141";
    public final static String CAR_BRAND_ID_VOLVO               = "142";

    /**
     * The drawable id is the key and the brand id is the value. The field is public and mutable,
     * so an entry added anywhere else is also seen by getCarImage.
     */
    public static final SparseArray<String> sCardResMap = new SparseArray<String>();

    static {
        sCardResMap.put(R.drawable.ic_car_tesla, CAR_BRAND_ID_TESLA);
        sCardResMap.put(R.drawable.ic_car_aston_martin, CAR_BRAND_ID_ASTON_MARTIN);
        sCardResMap.put(R.drawable.ic_car_porsche, CAR_BRAND_ID_PORSCHE);
        sCardResMap.put(R.drawable.ic_car_benz, CAR_BRAND_ID_BENZ);
        sCardResMap.put(R.drawable.ic_car_peuguot, CAR_BRAND_ID_PEUGEOT);
        sCardResMap.put(R.drawable.ic_car_bugatti, CAR_BRAND_ID_BUGATTI);
        sCardResMap.put(R.drawable.ic_car_ferrai, CAR_BRAND_ID_FERRAI);
        sCardResMap.put(R.drawable.ic_car_jaduar, CAR_BRAND_ID_JAGUAR);
        sCardResMap.put(R.drawable.ic_car_camry, CAR_BRAND_ID_CAMRY);
        sCardResMap.put(R.drawable.ic_car_koenigsegg, CAR_BRAND_ID_KOENIGSEGG);
        sCardResMap.put(R.drawable.ic_car_lamborghini, CAR_BRAND_ID_LAMBORGHINI);
        sCardResMap.put(R.drawable.ic_car_rollsroyce, CAR_BRAND_ID_ROLLSROYCE);
        sCardResMap.put(R.drawable.ic_car_lexus, CAR_BRAND_ID_LEXUS);
        sCardResMap.put(R.drawable.ic_car_landrover, CAR_BRAND_ID_LANDROVER);
        sCardResMap.put(R.drawable.ic_car_mazda, CAR_BRAND_ID_MAZDA);
        sCardResMap.put(R.drawable.ic_car_maserati, CAR_BRAND_ID_MASERATI);
        sCardResMap.put(R.drawable.ic_car_spyker, CAR_BRAND_ID_SPYKER);
        sCardResMap.put(R.drawable.ic_car_volvo, CAR_BRAND_ID_VOLVO);
    }
    
    /**
     * Returns 0 when the id is null or not among the values, so callers must treat 0 as no image.
     * For example, "142" gives R.drawable.ic_car_volvo and "999" gives 0.
     */
    public static int getCarImage(final String carBrandId) {
        int carImgId = 0;
        if (carBrandId != null) {
            final int valueIdx = Utils.indexOfValue(sCardResMap, carBrandId);
            // An index of -1 means no matching value, which leaves carImgId at 0.
            if (valueIdx != -1) {
                // keyAt turns the found value position back into its drawable resource id key.
                carImgId = sCardResMap.keyAt(valueIdx);
            }
        }
        
        return carImgId;
    }
}
