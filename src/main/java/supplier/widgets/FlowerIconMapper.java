/*
 * Picks a flower icon drawable for a flower name by looking, in a fixed order, for the first
 * keyword string that occurs anywhere inside the name. getIconResId reads each keyword through
 * getResString from the stored Context's resources and returns the icon tied to the first keyword
 * found. A null or empty name, or one that contains none of the keywords, gets the shared common
 * icon. Because matching is by substring and stops at the first hit, the order of the branches
 * decides the result when a name contains more than one keyword.
 */
package supplier.widgets;

import android.content.Context;
import android.text.TextUtils;

import com.ralsavan.supplier.app.R;

/**
 * Holds no state besides the Context, so one instance can serve repeated lookups, and each result
 * depends only on the name and that Context's string resources.
 */
public class FlowerIconMapper {

    /**
     * Used only to read the keyword strings; if it were null, any non-empty name would throw
     * NullPointerException inside getResString.
     */
    private Context context;

    public FlowerIconMapper(Context context) {
        this.context = context;
    }

    /**
     * Fetches one keyword per call with no caching, so a name that matches nothing triggers one
     * resource lookup for every branch before the fallback is returned.
     */
    private String getResString(int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Always returns a mipmap id: the icon of the first keyword contained in the name, or else
     * flower_common.
     */
    public int getIconResId(String flowerName) {
        // TextUtils.isEmpty is true for null and for the empty string, so both skip every lookup
        // and fall through to the default.
        if (!TextUtils.isEmpty(flowerName)) {
            // indexOf >= 0 tests whether the keyword occurs anywhere in the name by comparing
            // chars exactly, so case must match; a name holding both the f_baihe and f_meigui
            // strings stops here and gets t_baihe_youqi.
            if (flowerName.indexOf(getResString(R.string.f_baihe)) >= 0) {
                return R.mipmap.t_baihe_youqi;
            } else if (flowerName.indexOf(getResString(R.string.f_bankemu)) >= 0) {
                return R.mipmap.t_bankemu;
            } else if (flowerName.indexOf(getResString(R.string.f_caixing)) >= 0) {
                return R.mipmap.t_caixing;
            } else if (flowerName.indexOf(getResString(R.string.f_daishuzhua)) >= 0) {
                return R.mipmap.t_daishuzhua;
            } else if (flowerName.indexOf(getResString(R.string.f_diwanghua)) >= 0) {
                return R.mipmap.t_diwanghua;
            } else if (flowerName.indexOf(getResString(R.string.f_duotouju)) >= 0) {
                return R.mipmap.t_duotouju;
            } else if (flowerName.indexOf(getResString(R.string.f_duotoumeigui)) >= 0) {
                return R.mipmap.t_duotoumeigui;
            } else if (flowerName.indexOf(getResString(R.string.f_feiyancao)) >= 0) {
                return R.mipmap.t_feiyancao;
            } else if (flowerName.indexOf(getResString(R.string.f_feizhouju)) >= 0) {
                return R.mipmap.t_feizhouju;
            } else if (flowerName.indexOf(getResString(R.string.f_hewanglan)) >= 0) {
                return R.mipmap.t_hewanglan;
            } else if (flowerName.indexOf(getResString(R.string.f_hongzhang)) >= 0) {
                return R.mipmap.t_hongzhang;
            } else if (flowerName.indexOf(getResString(R.string.f_hudielan)) >= 0) {
                return R.mipmap.t_hudielan;
            } else if (flowerName.indexOf(getResString(R.string.f_huamaogen)) >= 0) {
                return R.mipmap.t_huamaogen;
            } else if (flowerName.indexOf(getResString(R.string.f_huilan)) >= 0) {
                return R.mipmap.t_huilan;
            } else if (flowerName.indexOf(getResString(R.string.f_huoju)) >= 0) {
                return R.mipmap.t_huoju;
            } else if (flowerName.indexOf(getResString(R.string.f_huoju_huobalian)) >= 0) {
                return R.mipmap.t_huoju;
            } else if (flowerName.indexOf(getResString(R.string.f_huoyanlan)) >= 0) {
                return R.mipmap.t_huoyanlan;
            } else if (flowerName.indexOf(getResString(R.string.f_jinyucao)) >= 0) {
                return R.mipmap.t_jinyucao;
            } else if (flowerName.indexOf(getResString(R.string.f_juhua)) >= 0) {
                return R.mipmap.t_juhua;
            } else if (flowerName.indexOf(getResString(R.string.f_liuchuhua)) >= 0) {
                return R.mipmap.t_liuchuhua;
            } else if (flowerName.indexOf(getResString(R.string.f_matilian)) >= 0) {
                return R.mipmap.t_matilian;
            } else if (flowerName.indexOf(getResString(R.string.f_mantianxing)) >= 0) {
                return R.mipmap.t_mantianxing;
            } else if (flowerName.indexOf(getResString(R.string.f_meigui)) >= 0) {
                return R.mipmap.t_meigui;
            } else if (flowerName.indexOf(getResString(R.string.f_peihua)) >= 0) {
                return R.mipmap.t_peihua;
            } else if (flowerName.indexOf(getResString(R.string.f_qianrihong)) >= 0) {
                return R.mipmap.t_qianrihong;
            } else if (flowerName.indexOf(getResString(R.string.f_qieguo)) >= 0) {
                return R.mipmap.t_qieguo;
            } else if (flowerName.indexOf(getResString(R.string.f_qieye)) >= 0) {
                return R.mipmap.t_qieye;
            } else if (flowerName.indexOf(getResString(R.string.f_qiezhi)) >= 0) {
                return R.mipmap.t_qiezhi;
            } else if (flowerName.indexOf(getResString(R.string.f_qingrencao)) >= 0) {
                return R.mipmap.t_qingrencao;
            } else if (flowerName.indexOf(getResString(R.string.f_ranselei)) >= 0) {
                return R.mipmap.t_ranselei;
            } else if (flowerName.indexOf(getResString(R.string.f_shaoyao)) >= 0) {
                return R.mipmap.t_shaoyao;
            } else if (flowerName.indexOf(getResString(R.string.f_shuilian)) >= 0) {
                return R.mipmap.t_shuilian;
            } else if (flowerName.indexOf(getResString(R.string.f_tangchangpu)) >= 0) {
                return R.mipmap.t_tangchangpu;
            } else if (flowerName.indexOf(getResString(R.string.f_wuwangwo)) >= 0) {
                return R.mipmap.t_wuwangwo;
            } else if (flowerName.indexOf(getResString(R.string.f_xiangxuelan)) >= 0) {
                return R.mipmap.t_xiangxuelan;
            } else if (flowerName.indexOf(getResString(R.string.f_xiangrikui)) >= 0) {
                return R.mipmap.t_xiangrikui;
            } else if (flowerName.indexOf(getResString(R.string.f_xiuqiu)) >= 0) {
                return R.mipmap.t_xiuqiu;
            } else if (flowerName.indexOf(getResString(R.string.f_xvbaoshizhu)) >= 0) {
                return R.mipmap.t_xvbaoshizhu;
            } else if (flowerName.indexOf(getResString(R.string.f_xvbaoshizhu_shizhumei)) >= 0) {
                return R.mipmap.t_xvbaoshizhu;
            } else if (flowerName.indexOf(getResString(R.string.f_yangjiegeng)) >= 0) {
                return R.mipmap.t_yangjiegeng;
            } else if (flowerName.indexOf(getResString(R.string.f_yuyiganlan)) >= 0) {
                return R.mipmap.t_yuyiganlan;
            } else if (flowerName.indexOf(getResString(R.string.f_yujinxiang)) >= 0) {
                return R.mipmap.t_yujinxiang;
            } else if (flowerName.indexOf(getResString(R.string.f_zhendian)) >= 0) {
                return R.mipmap.t_zhendian;
            } else if (flowerName.indexOf(getResString(R.string.f_zhidinghong)) >= 0) {
                return R.mipmap.t_zhudinghong;
            } else if (flowerName.indexOf(getResString(R.string.f_ziluolan)) >= 0) {
                return R.mipmap.t_ziluolan;
            } else if (flowerName.indexOf(getResString(R.string.f_baguacao)) >= 0) {
                return R.mipmap.t_baguacao;
            } else if (flowerName.indexOf(getResString(R.string.f_bajiao)) >= 0) {
                return R.mipmap.t_bajiao;
            } else if (flowerName.indexOf(getResString(R.string.f_baiqinaceng)) >= 0) {
                return R.mipmap.t_baiqianceng;
            } else if (flowerName.indexOf(getResString(R.string.f_baizilian)) >= 0) {
                return R.mipmap.t_baizilian;
            } else if (flowerName.indexOf(getResString(R.string.f_baizilian_feizhoubaihe)) >= 0) {
                return R.mipmap.t_baizilian;
            } else if (flowerName.indexOf(getResString(R.string.f_baoxian)) >= 0) {
                return R.mipmap.t_baoxian;
            } else if (flowerName.indexOf(getResString(R.string.f_cuiju)) >= 0) {
                return R.mipmap.t_cuiju;
            } else if (flowerName.indexOf(getResString(R.string.f_fulukao)) >= 0) {
                return R.mipmap.t_fulukao;
            } else if (flowerName.indexOf(getResString(R.string.f_handingzi)) >= 0) {
                return R.mipmap.t_handingzi;
            } else if (flowerName.indexOf(getResString(R.string.f_honghua)) >= 0) {
                return R.mipmap.t_honghua;
            } else if (flowerName.indexOf(getResString(R.string.f_honghua_chengboluo)) >= 0) {
                return R.mipmap.t_honghua;
            } else if (flowerName.indexOf(getResString(R.string.f_jialan)) >= 0) {
                return R.mipmap.t_jialan;
            } else if (flowerName.indexOf(getResString(R.string.f_kongquecao)) >= 0) {
                return R.mipmap.t_kongquecao;
            } else if (flowerName.indexOf(getResString(R.string.f_lamei)) >= 0) {
                return R.mipmap.t_lamei;
            } else if (flowerName.indexOf(getResString(R.string.f_leisihua)) >= 0) {
                return R.mipmap.t_leisihua;
            } else if (flowerName.indexOf(getResString(R.string.f_leisihua_baixuehua)) >= 0) {
                return R.mipmap.t_leisihua;
            } else if (flowerName.indexOf(getResString(R.string.f_qingxiang)) >= 0) {
                return R.mipmap.t_qingxiang;
            } else if (flowerName.indexOf(getResString(R.string.f_shebianju)) >= 0) {
                return R.mipmap.t_shebianju;
            } else if (flowerName.indexOf(getResString(R.string.f_shicao)) >= 0) {
                return R.mipmap.t_shicao;
            } else if (flowerName.indexOf(getResString(R.string.f_shicao_galihua)) >= 0) {
                return R.mipmap.t_shicao;
            } else if (flowerName.indexOf(getResString(R.string.f_shihulan)) >= 0) {
                return R.mipmap.t_shihulan;
            } else if (flowerName.indexOf(getResString(R.string.f_shihulan_yanglan)) >= 0) {
                return R.mipmap.t_shihulan;
            } else if (flowerName.indexOf(getResString(R.string.f_sishizhu)) >= 0) {
                return R.mipmap.t_sishizhu;
            } else if (flowerName.indexOf(getResString(R.string.f_sishizhu_qianwanxing)) >= 0) {
                return R.mipmap.t_sishizhu;
            } else if (flowerName.indexOf(getResString(R.string.f_tianerong)) >= 0) {
                return R.mipmap.t_tianerong;
            } else if (flowerName.indexOf(getResString(R.string.f_wandailan)) >= 0) {
                return R.mipmap.t_wandailan;
            } else if (flowerName.indexOf(getResString(R.string.f_wenxinlan)) >= 0) {
                return R.mipmap.t_wenxinlan;
            } else if (flowerName.indexOf(getResString(R.string.f_xiangwandou)) >= 0) {
                return R.mipmap.t_xiangwandou;
            } else if (flowerName.indexOf(getResString(R.string.f_xuancao)) >= 0) {
                return R.mipmap.t_xuancao;
            } else if (flowerName.indexOf(getResString(R.string.f_xuanlinghua)) >= 0) {
                return R.mipmap.t_xuanlinghua;
            } else if (flowerName.indexOf(getResString(R.string.f_yeshanghuangjin)) >= 0) {
                return R.mipmap.t_yeshanghuangjin;
            } else if (flowerName.indexOf(getResString(R.string.f_yimucao)) >= 0) {
                return R.mipmap.t_yimucao;
            } else if (flowerName.indexOf(getResString(R.string.f_yinbiancui)) >= 0) {
                return R.mipmap.t_yinbiancui;
            } else if (flowerName.indexOf(getResString(R.string.f_yinbiancui_yeshanghua)) >= 0) {
                return R.mipmap.t_yinbiancui;
            } else if (flowerName.indexOf(getResString(R.string.f_yuanwei)) >= 0) {
                return R.mipmap.t_yuanwei;
            } else if (flowerName.indexOf(getResString(R.string.f_yizhihuanghua)) >= 0) {
                return R.mipmap.t_yizhihuanghua;
            } else if (flowerName.indexOf(getResString(R.string.f_huangying)) >= 0) {
                return R.mipmap.t_yizhihuanghua;
            } else if (flowerName.indexOf(getResString(R.string.f_songhongmei)) >= 0) {
                return R.mipmap.t_songhongmei;
            } else if (flowerName.indexOf(getResString(R.string.f_xiangshizhu)) >= 0) {
                return R.mipmap.t_xiangshizhu;
            } else if (flowerName.indexOf(getResString(R.string.f_huoniaojiao)) >= 0) {
                return R.mipmap.t_huoniaojiao;
            } else if (flowerName.indexOf(getResString(R.string.f_huoniaojiao_diaoniao)) >= 0) {
                return R.mipmap.t_huoniaojiao;
            } else if (flowerName.indexOf(getResString(R.string.f_jianghua)) >= 0) {
                return R.mipmap.t_jianghua;
            } else if (flowerName.indexOf(getResString(R.string.f_fenglingcao)) >= 0) {
                // Tested last, so this keyword decides the icon only when the name contains none
                // of the keywords checked above it.
                return R.mipmap.t_fenglingcao;
            }
        }
        // The default for null, empty and unmatched names, so callers get a valid drawable id even
        // for names that no branch knows.
        return R.mipmap.flower_common;
    }
}
