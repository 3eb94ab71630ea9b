/*
 * Maps chat expression tags such as [ok] to drawable resource IDs across three tables: a default
 * set, a V-prefixed set and a G-prefixed set. A static initializer fills all three once when the
 * class loads, so they are ready before any lookup. findExpressionRes turns a tag string back into
 * its resource ID by passing each table to the generic reverse search findInSparseArray, default
 * first, and returns -1 when no table holds the exact string.
 */
package com.selvirio.igoshow.common;

import android.util.SparseArray;

import com.selvirio.igoshow.R;

/**
 * All members are static, so callers use the tables and findExpressionRes directly without an
 * instance.
 */
public final class ExpressionInfoHelper {


    /**
     * Default table of 66 entries, keyed by drawable ID with the bracketed tag as value; none of
     * its tags starts with V or G after the bracket.
     */
    public final static SparseArray<String> sDefaultExpMap = new SparseArray<String>();
    /**
     * V table of 30 entries; each tag starts with [V, so none of them also appears in the default
     * or G table.
     */
    public final static SparseArray<String> sVipExpMap = new SparseArray<String>();
    /**
     * G table of 30 entries; each tag starts with [G, so even [GV5] differs from every [V tag.
     */
    public final static SparseArray<String> sWardExpMap = new SparseArray<String>();
    static {
        // Keys are distinct drawable IDs, so no put overwrites another. SparseArray keeps its keys
        // sorted, so later scans follow key order, not this insertion order.
        sDefaultExpMap.put(R.drawable.ic_def_exp_01, "[no]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_02, "[ok]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_03, "[爱你]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_04, "[拜拜]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_05, "[扮小猫]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_06, "[龅牙]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_07, "[保佑]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_08, "[抱拳]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_09, "[被揍]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_10, "[鄙视]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_11, "[瘪嘴]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_12, "[不]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_13, "[不倒翁]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_14, "[充电]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_15, "[大笑]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_16, "[刀疤男]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_17, "[发烧]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_18, "[尴尬]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_19, "[干杯]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_20, "[勾引]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_21, "[海盗]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_22, "[害怕]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_23, "[害羞]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_24, "[呵呵]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_25, "[机器人]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_26, "[肌肉]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_27, "[加油]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_28, "[惊讶]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_29, "[看不见]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_30, "[可爱]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_31, "[可怜]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_32, "[口香糖]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_33, "[口罩]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_34, "[骷髅]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_35, "[酷]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_36, "[困]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_37, "[胜利]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_38, "[流鼻血]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_39, "[流汗]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_40, "[牛]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_41, "[喷嚏]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_42, "[牵手]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_43, "[亲亲]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_44, "[求答案]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_45, "[色]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_46, "[尸鬼]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_47, "[受伤]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_48, "[睡觉]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_49, "[叹气]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_50, "[调皮]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_51, "[听音乐]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_52, "[偷笑]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_53, "[吐槽]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_54, "[握手]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_55, "[有了]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_56, "[晕]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_57, "[眨眼]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_58, "[龇牙]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_59, "[无聊]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_60, "[无语]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_61, "[瞎想]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_62, "[献花]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_63, "[小指]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_64, "[笑]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_65, "[疑问]");
        sDefaultExpMap.put(R.drawable.ic_def_exp_66, "[想问题]");

        sVipExpMap.put(R.drawable.ic_vip_exp_01, "[V搏击]");
        sVipExpMap.put(R.drawable.ic_vip_exp_02, "[V草裙舞]");
        sVipExpMap.put(R.drawable.ic_vip_exp_03, "[V吃肉]");
        sVipExpMap.put(R.drawable.ic_vip_exp_04, "[V抽雪茄]");
        sVipExpMap.put(R.drawable.ic_vip_exp_05, "[V得瑟]");
        sVipExpMap.put(R.drawable.ic_vip_exp_06, "[V顶]");
        sVipExpMap.put(R.drawable.ic_vip_exp_07, "[V开心]");
        sVipExpMap.put(R.drawable.ic_vip_exp_08, "[V流口水]");
        sVipExpMap.put(R.drawable.ic_vip_exp_09, "[V卖萌]");
        sVipExpMap.put(R.drawable.ic_vip_exp_10, "[V飘飘欲仙]");
        sVipExpMap.put(R.drawable.ic_vip_exp_11, "[V入迷]");
        sVipExpMap.put(R.drawable.ic_vip_exp_12, "[V色咪咪]");
        sVipExpMap.put(R.drawable.ic_vip_exp_13, "[V失落]");
        sVipExpMap.put(R.drawable.ic_vip_exp_14, "[V耍酷]");
        sVipExpMap.put(R.drawable.ic_vip_exp_15, "[V耍流氓]");
        sVipExpMap.put(R.drawable.ic_vip_exp_16, "[V送花花]");
        sVipExpMap.put(R.drawable.ic_vip_exp_17, "[V挑衅]");
        sVipExpMap.put(R.drawable.ic_vip_exp_18, "[V踢球]");
        sVipExpMap.put(R.drawable.ic_vip_exp_19, "[V我就看看]");
        sVipExpMap.put(R.drawable.ic_vip_exp_20, "[V我来也]");
        sVipExpMap.put(R.drawable.ic_vip_exp_21, "[V无耻]");
        sVipExpMap.put(R.drawable.ic_vip_exp_22, "[V鸭梨山大]");
        sVipExpMap.put(R.drawable.ic_vip_exp_23, "[V阴谋]");
        sVipExpMap.put(R.drawable.ic_vip_exp_24, "[V不舍]");
        sVipExpMap.put(R.drawable.ic_vip_exp_25, "[V臭美]");
        sVipExpMap.put(R.drawable.ic_vip_exp_26, "[V要红包]");
        sVipExpMap.put(R.drawable.ic_vip_exp_27, "[V脸红]");
        sVipExpMap.put(R.drawable.ic_vip_exp_28, "[V么么]");
        sVipExpMap.put(R.drawable.ic_vip_exp_29, "[V爱意绵绵]");
        sVipExpMap.put(R.drawable.ic_vip_exp_30, "[V泰坦尼克]");

        sWardExpMap.put(R.drawable.ic_guard_exp_01, "[G抽耳光]");
        sWardExpMap.put(R.drawable.ic_guard_exp_02, "[G爱情泡泡]");
        sWardExpMap.put(R.drawable.ic_guard_exp_03, "[G暗爽]");
        sWardExpMap.put(R.drawable.ic_guard_exp_04, "[G打劫]");
        sWardExpMap.put(R.drawable.ic_guard_exp_05, "[G冻结]");
        sWardExpMap.put(R.drawable.ic_guard_exp_06, "[G狙击]");
        sWardExpMap.put(R.drawable.ic_guard_exp_07, "[G迷恋]");
        sWardExpMap.put(R.drawable.ic_guard_exp_08, "[G数模鲜献花]");
        sWardExpMap.put(R.drawable.ic_guard_exp_09, "[G没心情]");
        sWardExpMap.put(R.drawable.ic_guard_exp_10, "[G你是我的小苹果]");
        sWardExpMap.put(R.drawable.ic_guard_exp_11, "[G你走开]");
        sWardExpMap.put(R.drawable.ic_guard_exp_12, "[G喷鼻血]");
        sWardExpMap.put(R.drawable.ic_guard_exp_13, "[G神烦]");
        sWardExpMap.put(R.drawable.ic_guard_exp_14, "[G守门员]");
        sWardExpMap.put(R.drawable.ic_guard_exp_15, "[G天桥艺人]");
        sWardExpMap.put(R.drawable.ic_guard_exp_16, "[G兴奋]");
        sWardExpMap.put(R.drawable.ic_guard_exp_17, "[G又变帅啦]");
        sWardExpMap.put(R.drawable.ic_guard_exp_18, "[G噎住]");
        sWardExpMap.put(R.drawable.ic_guard_exp_19, "[G主播呢]");
        sWardExpMap.put(R.drawable.ic_guard_exp_20, "[G站住]");
        sWardExpMap.put(R.drawable.ic_guard_exp_21, "[G爱不爱我]");
        sWardExpMap.put(R.drawable.ic_guard_exp_22, "[G抱抱]");
        sWardExpMap.put(R.drawable.ic_guard_exp_23, "[G该吃药了]");
        sWardExpMap.put(R.drawable.ic_guard_exp_24, "[G加油]");
        sWardExpMap.put(R.drawable.ic_guard_exp_25, "[G快哭了]");
        sWardExpMap.put(R.drawable.ic_guard_exp_26, "[G磨菜刀]");
        sWardExpMap.put(R.drawable.ic_guard_exp_27, "[G喵喵]");
        sWardExpMap.put(R.drawable.ic_guard_exp_28, "[G手舞足蹈]");
        sWardExpMap.put(R.drawable.ic_guard_exp_29, "[GV5]");
        sWardExpMap.put(R.drawable.ic_guard_exp_30, "[G强吻]");
    }

	/**
	 * Reverse lookup by exact, case-sensitive equality, brackets included: [ok] matches, but ok or
	 * [OK] does not. A null or unknown tag returns -1, which cannot be confused with a real result
	 * because app resource IDs are positive ints.
	 */
	public static int findExpressionRes(String original) {
        // Each table is searched only if the previous one missed. The three tag sets do not
        // overlap, so the order affects cost, not the result. A tag missing from all three costs
        // 66 + 30 + 30 = 126 comparisons.
        int resId = ExpressionInfoHelper.findInSparseArray(original, ExpressionInfoHelper.sDefaultExpMap);
        if (resId < 0) {
            // Example: for [V顶] the default scan fails after all 66 comparisons, and this scan
            // returns the key R.drawable.ic_vip_exp_06.
            resId = ExpressionInfoHelper.findInSparseArray(original, ExpressionInfoHelper.sVipExpMap);
            if (resId < 0) {
                resId = ExpressionInfoHelper.findInSparseArray(original, ExpressionInfoHelper.sWardExpMap);
                if (resId < 0) {
                    resId = -1;
                }
            }
        }

		return resId;
	}

	/**
	 * Linear O(size) search over the values. It returns the key of the first entry whose value
	 * equals compare, or -1 if none does or src is empty. If a value is stored twice, the smallest
	 * key wins because iteration runs in ascending key order.
	 */
	private static <T> int findInSparseArray(T compare, SparseArray<T> src) {
		int expRes = -1;

		int size = src.size();
		for (int i = 0; i < size; ++i) {
			// equals is called on the stored value, so stored values must be non-null; a null
			// compare simply never matches.
			if (src.valueAt(i).equals(compare)) {
				expRes = src.keyAt(i);
				// Stopping at the first hit keeps the smallest matching key.
				break;
			}
		}

		return expRes;
	}
}
