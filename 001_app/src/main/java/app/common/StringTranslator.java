/*
 * Builds, once per process, a table that turns the text of app string resources into fixed Chinese
 * text, and answers lookups against that table. The static initializer resolves each of 177
 * resource ids through the application's getString, pairs each result with a literal, stages the
 * pairs in an array, and then copies them into the shared map in array order. translateResource
 * resolves an id the same way and hands the text to translate. translate returns the stored value;
 * for null or blank input it returns an empty string; when no entry matches, it returns the input
 * wrapped in marker characters. Every lookup depends on the map being filled, so the first static
 * access to the class runs the whole build before anything else.
 */
package app.common;

import cn.belvelix.common.base.BaseApplication;
import kotlin.Pair;
import kotlin.text.StringsKt;

import java.util.LinkedHashMap;

/**
 * Holds a process-wide lookup from the text that resource ids resolve to, to a fixed Chinese
 * string. Only static members are used, and the class is abstract so it is not instantiated.
 * Loading the class runs the static block below, which calls BaseApplication.mApp. Nothing should
 * touch this class before that call can return the application.
 */
public abstract class StringTranslator {

    // Maps the localized resource text to its Chinese text
    public static final LinkedHashMap translations;

    static {
        // Created before any pair is built. Because the map is a LinkedHashMap, iteration follows
        // the order in which keys were first inserted. A repeated key keeps its first position but
        // takes the newer value.
        translations = new LinkedHashMap();
        int versionCode = BaseApplication.Companion.getVersionCode();
        // The array length must equal the number of pairs assigned below. One pair too many throws
        // ArrayIndexOutOfBoundsException, and one too few leaves a null slot that fails in the
        // copy loop. Either exception escapes the static block, so the class fails to initialize
        // and every later use of it throws.
        Pair[] dataArray = new Pair[177];
        // index serves two purposes: it is the first write slot, and afterwards it restarts the
        // copy loop from 0. That works only because position, not index, advances during the
        // writes.
        int index = 0;
        // Each key is whatever getString returns for the id under the configuration active when
        // the class loads, so the entries are tied to that configuration. If the same ids later
        // resolve to different text, translateResource produces text that no key matches, and the
        // marked fallback comes back instead.
        Pair data0 = new Pair(BaseApplication.mApp.getString(2131755120), "网络连接失败，请检查您的网络连接");
        Pair data1 = new Pair(BaseApplication.mApp.getString(2131755352), "服务器开小差了");
        Pair data2 = new Pair(BaseApplication.mApp.getString(2131755306), "距上一次专注已过去8小时");
        Pair data3 = new Pair(BaseApplication.mApp.getString(2131755296), "订单");
        Pair data4 = new Pair(BaseApplication.mApp.getString(2131755297), "收藏");
        Pair data5 = new Pair(BaseApplication.mApp.getString(2131755298), "权益");
        Pair data6 = new Pair(BaseApplication.mApp.getString(2131755299), "设置");
        Pair data7 = new Pair(BaseApplication.mApp.getString(2131755300), "联系我们");
        Pair data8 = new Pair(BaseApplication.mApp.getString(2131755307), "解锁asmr助眠白噪音");
        Pair data9 = new Pair(BaseApplication.mApp.getString(2131755308), "会员");
        Pair data10 = new Pair(BaseApplication.mApp.getString(2131755305), "了解自己");
        Pair data11 = new Pair(BaseApplication.mApp.getString(2131755301), "姻缘配对");
        Pair data12 = new Pair(BaseApplication.mApp.getString(2131755302), "心理健康");
        Pair data13 = new Pair(BaseApplication.mApp.getString(2131755303), "职业测评");
        Pair data14 = new Pair(BaseApplication.mApp.getString(2131755304), "自我认知");
        Pair data15 = new Pair(BaseApplication.mApp.getString(2131755274), "账号设置");
        Pair data16 = new Pair(BaseApplication.mApp.getString(2131755294), "注销账号");
        Pair data17 = new Pair(BaseApplication.mApp.getString(2131755267), "昵称");
        Pair data18 = new Pair(BaseApplication.mApp.getString(2131755260), "生日");
        Pair data19 = new Pair(BaseApplication.mApp.getString(2131755259), "地区");
        Pair data20 = new Pair(BaseApplication.mApp.getString(2131755269), "手机绑定");
        Pair data21 = new Pair(BaseApplication.mApp.getString(2131755275), "会员中心");
        Pair data22 = new Pair(BaseApplication.mApp.getString(2131755263), "-");
        Pair data23 = new Pair(BaseApplication.mApp.getString(2131755271), "第三方账号");
        Pair data24 = new Pair(BaseApplication.mApp.getString(2131755330), "设置");
        Pair data25 = new Pair(BaseApplication.mApp.getString(2131755262), "性别");
        Pair data26 = new Pair(BaseApplication.mApp.getString(2131755270), "未绑定");
        Pair data27 = new Pair(BaseApplication.mApp.getString(2131755265), "男生");
        Pair data28 = new Pair(BaseApplication.mApp.getString(2131755261), "女生");
        Pair data29 = new Pair(BaseApplication.mApp.getString(2131755264), "保密");
        Pair data30 = new Pair(BaseApplication.mApp.getString(2131755272), "绑定");
        Pair data31 = new Pair(BaseApplication.mApp.getString(2131755273), "解绑");
        Pair data32 = new Pair(BaseApplication.mApp.getString(2131755266), "更多");
        Pair data33 = new Pair(BaseApplication.mApp.getString(2131755295), "重要提示");
        Pair data34 = new Pair(BaseApplication.mApp.getString(2131755293), "确认注销");
        Pair data35 = new Pair(BaseApplication.mApp.getString(2131755326), "退出登录");
        Pair data36 = new Pair(BaseApplication.mApp.getString(2131755322), "账号设置");
        Pair data37 = new Pair(BaseApplication.mApp.getString(2131755268), "马上开通");
        Pair data38 = new Pair(BaseApplication.mApp.getString(2131755329), "系统设置");
        Pair data39 = new Pair(BaseApplication.mApp.getString(2131755327), "播放设置");
        Pair data40 = new Pair(BaseApplication.mApp.getString(2131755328), "为我们评分");
        Pair data41 = new Pair(BaseApplication.mApp.getString(2131755323), "法律协议");
        Pair data42 = new Pair(BaseApplication.mApp.getString(2131755321), "关于asmr助眠白噪音");
        // data42 and data43 carry the same value. If their ids resolve to identical text they
        // collapse into one key, and since the values are equal, which put wins makes no
        // difference to lookups.
        Pair data43 = new Pair(BaseApplication.mApp.getString(2131755257), "关于asmr助眠白噪音");
        Pair data44 = new Pair(BaseApplication.mApp.getString(2131755251), "asmr助眠白噪音");
        Pair data45 = new Pair(BaseApplication.mApp.getString(2131755258), "版本 ");
        Pair data46 = new Pair(BaseApplication.mApp.getString(2131755252), "检查新版本");
        Pair data47 = new Pair(BaseApplication.mApp.getString(2131755254), "");
        Pair data48 = new Pair(BaseApplication.mApp.getString(2131755256), "有新版本");
        Pair data49 = new Pair(BaseApplication.mApp.getString(2131755316), "声音偏好");
        Pair data50 = new Pair(BaseApplication.mApp.getString(2131755319), "默认声音类型");
        Pair data51 = new Pair(BaseApplication.mApp.getString(2131755317), "温柔女声");
        Pair data52 = new Pair(BaseApplication.mApp.getString(2131755318), "磁性男声");
        Pair data53 = new Pair(BaseApplication.mApp.getString(2131755311), "后台播放");
        Pair data54 = new Pair(BaseApplication.mApp.getString(2131755312), "后台运行时继续播放");
        Pair data55 = new Pair(BaseApplication.mApp.getString(2131755309), "自动播放");
        Pair data56 = new Pair(BaseApplication.mApp.getString(2131755310), "打开asmr助眠白噪音时继续播放");
        Pair data57 = new Pair(BaseApplication.mApp.getString(2131755313), "兼容播放");
        Pair data58 = new Pair(BaseApplication.mApp.getString(2131755314), "与其他APP兼容同时播放");
        Pair data59 = new Pair(BaseApplication.mApp.getString(2131755315), "开启2G/3G/4G下载");
        Pair data60 = new Pair(BaseApplication.mApp.getString(2131755320), "播放设置");
        Pair data61 = new Pair(BaseApplication.mApp.getString(2131755277), "《隐私政策》、《服务协议》");
        Pair data62 = new Pair(BaseApplication.mApp.getString(2131755283), "绑定新手机");
        Pair data63 = new Pair(BaseApplication.mApp.getString(2131755284), "输入验证码");
        Pair data64 = new Pair(BaseApplication.mApp.getString(2131755286), "设置密码");
        Pair data65 = new Pair(BaseApplication.mApp.getString(2131755279), "+86");
        Pair data66 = new Pair(BaseApplication.mApp.getString(2131755282), "手机号码格式错误");
        Pair data67 = new Pair(BaseApplication.mApp.getString(2131755281), "手机号不正确");
        Pair data68 = new Pair(BaseApplication.mApp.getString(2131755291), "我们已向 ");
        Pair data69 = new Pair(BaseApplication.mApp.getString(2131755290), "发送了一条四位验证码");
        Pair data70 = new Pair(BaseApplication.mApp.getString(2131755289), "重新发送");
        Pair data71 = new Pair(BaseApplication.mApp.getString(2131755292), "验证码错误");
        Pair data72 = new Pair(BaseApplication.mApp.getString(2131755287), "密码长度至少6位");
        Pair data73 = new Pair(BaseApplication.mApp.getString(2131755288), "密码最少6位数，由数字、字母、常用符号组成");
        Pair data74 = new Pair(BaseApplication.mApp.getString(2131755285), "完成绑定");
        Pair data75 = new Pair(BaseApplication.mApp.getString(2131755341), "系统设置");
        Pair data76 = new Pair(BaseApplication.mApp.getString(2131755334), "语言");
        Pair data77 = new Pair(BaseApplication.mApp.getString(2131755333), "简体中文");
        Pair data78 = new Pair(BaseApplication.mApp.getString(2131755340), "定时开启夜间模式");
        Pair data79 = new Pair(BaseApplication.mApp.getString(2131755337), "开启时间");
        Pair data80 = new Pair(BaseApplication.mApp.getString(2131755335), "关闭时间");
        // Time-like values are stored and returned as plain text; nothing here parses or reformats
        // them.
        Pair data81 = new Pair(BaseApplication.mApp.getString(2131755338), "23:00");
        Pair data82 = new Pair(BaseApplication.mApp.getString(2131755336), "07:00");
        Pair data83 = new Pair(BaseApplication.mApp.getString(2131755339), "通知推送");
        Pair data84 = new Pair(BaseApplication.mApp.getString(2131755331), "清理缓存");
        Pair data85 = new Pair(BaseApplication.mApp.getString(2131755332), "只会清理播放缓存，不会清除已上传素材");
        Pair data86 = new Pair(BaseApplication.mApp.getString(2131755246), "手机号不能为空");
        Pair data87 = new Pair(BaseApplication.mApp.getString(2131755247), "验证码不能为空");
        Pair data88 = new Pair(BaseApplication.mApp.getString(2131755248), "验证码发送成功，请查看手机");
        Pair data89 = new Pair(BaseApplication.mApp.getString(2131755054), "声音元素");
        Pair data90 = new Pair(BaseApplication.mApp.getString(2131755082), "环绕速度");
        Pair data91 = new Pair(BaseApplication.mApp.getString(2131755073), "循环间隔");
        Pair data92 = new Pair(BaseApplication.mApp.getString(2131755076), "保持位置");
        Pair data93 = new Pair(BaseApplication.mApp.getString(2131755078), "顺时针");
        Pair data94 = new Pair(BaseApplication.mApp.getString(2131755080), "随机");
        Pair data95 = new Pair(BaseApplication.mApp.getString(2131755070), "逆时针");
        // Reuses the id from data92 with the same value, so its put replaces an equal value and
        // adds no key. The finished map can therefore hold fewer than 177 entries, while the array
        // and loop always handle exactly 177 pairs.
        Pair data96 = new Pair(BaseApplication.mApp.getString(2131755076), "保持位置");
        Pair data97 = new Pair(BaseApplication.mApp.getString(2131755077), "保持位置");
        Pair data98 = new Pair(BaseApplication.mApp.getString(2131755079), "顺时针旋转");
        Pair data99 = new Pair(BaseApplication.mApp.getString(2131755081), "随机环绕");
        Pair data100 = new Pair(BaseApplication.mApp.getString(2131755071), "逆时针旋转");
        // Number-like values such as 1.0 and 10.0 stay strings; translate applies no parsing or
        // number formatting to them.
        Pair data101 = new Pair(BaseApplication.mApp.getString(2131755084), "1.0");
        Pair data102 = new Pair(BaseApplication.mApp.getString(2131755083), "10.0");
        Pair data103 = new Pair(BaseApplication.mApp.getString(2131755075), "1s");
        Pair data104 = new Pair(BaseApplication.mApp.getString(2131755074), "5s");
        Pair data105 = new Pair(BaseApplication.mApp.getString(2131755072), "删除此元素");
        Pair data106 = new Pair(BaseApplication.mApp.getString(2131755085), "声场");
        Pair data107 = new Pair(BaseApplication.mApp.getString(2131755086), "背景图片");
        Pair data108 = new Pair(BaseApplication.mApp.getString(2131755059), "存为新声场");
        Pair data109 = new Pair(BaseApplication.mApp.getString(2131755056), "新声场");
        Pair data110 = new Pair(BaseApplication.mApp.getString(2131755057), "此声场只能另存");
        Pair data111 = new Pair(BaseApplication.mApp.getString(2131755058), "声场保存成功");
        Pair data112 = new Pair(BaseApplication.mApp.getString(2131755060), "声场保存成功，正在分享");
        Pair data113 = new Pair(BaseApplication.mApp.getString(2131755055), "我的声场");
        Pair data114 = new Pair(BaseApplication.mApp.getString(2131755119), "专注");
        Pair data115 = new Pair(BaseApplication.mApp.getString(2131755143), "睡眠");
        Pair data116 = new Pair(BaseApplication.mApp.getString(2131755139), "冥想");
        Pair data117 = new Pair(BaseApplication.mApp.getString(2131755110), "呼吸");
        Pair data118 = new Pair(BaseApplication.mApp.getString(2131755211), "月");
        Pair data119 = new Pair(BaseApplication.mApp.getString(2131755212), "/");
        Pair data120 = new Pair(BaseApplication.mApp.getString(2131755392), "分钟");
        Pair data121 = new Pair(BaseApplication.mApp.getString(2131755380), "设置");
        Pair data122 = new Pair(BaseApplication.mApp.getString(2131755377), "声音场景");
        Pair data123 = new Pair(BaseApplication.mApp.getString(2131755378), "自动播放");
        Pair data124 = new Pair(BaseApplication.mApp.getString(2131755379), "沉浸模式");
        Pair data125 = new Pair(BaseApplication.mApp.getString(2131755381), "翻转模式");
        Pair data126 = new Pair(BaseApplication.mApp.getString(2131755370), "设置");
        Pair data127 = new Pair(BaseApplication.mApp.getString(2131755366), "声音场景");
        Pair data128 = new Pair(BaseApplication.mApp.getString(2131755367), "自动播放");
        Pair data129 = new Pair(BaseApplication.mApp.getString(2131755368), "呼吸音效");
        Pair data130 = new Pair(BaseApplication.mApp.getString(2131755371), "震动");
        Pair data131 = new Pair(BaseApplication.mApp.getString(2131755369), "屏幕常亮");
        Pair data132 = new Pair(BaseApplication.mApp.getString(2131755384), "翻转手机开始专注");
        Pair data133 = new Pair(BaseApplication.mApp.getString(2131755383), "翻转手机继续专注");
        Pair data134 = new Pair(BaseApplication.mApp.getString(2131755113), "完成专注");
        Pair data135 = new Pair(BaseApplication.mApp.getString(2131755111), "完成呼吸");
        Pair data136 = new Pair(BaseApplication.mApp.getString(2131755117), "完成睡眠");
        Pair data137 = new Pair(BaseApplication.mApp.getString(2131755115), "完成冥想");
        Pair data138 = new Pair(BaseApplication.mApp.getString(2131755114), "再次专注");
        Pair data139 = new Pair(BaseApplication.mApp.getString(2131755112), "再次呼吸");
        Pair data140 = new Pair(BaseApplication.mApp.getString(2131755118), "再次睡眠");
        Pair data141 = new Pair(BaseApplication.mApp.getString(2131755116), "再次冥想");
        Pair data142 = new Pair(BaseApplication.mApp.getString(2131755122), "声场设置");
        Pair data143 = new Pair(BaseApplication.mApp.getString(2131755121), "我的收藏");
        Pair data144 = new Pair(BaseApplication.mApp.getString(2131755402), "闹钟设置");
        Pair data145 = new Pair(BaseApplication.mApp.getString(2131755412), "睡眠模式");
        Pair data146 = new Pair(BaseApplication.mApp.getString(2131755403), "睡眠模式");
        Pair data147 = new Pair(BaseApplication.mApp.getString(2131755405), "震动");
        Pair data148 = new Pair(BaseApplication.mApp.getString(2131755404), "翻转手机关闭闹铃");
        Pair data149 = new Pair(BaseApplication.mApp.getString(2131755401), "闹钟静音");
        Pair data150 = new Pair(BaseApplication.mApp.getString(2131755417), "睡眠模式");
        Pair data151 = new Pair(BaseApplication.mApp.getString(2131755415), "睡眠模式");
        Pair data152 = new Pair(BaseApplication.mApp.getString(2131755416), "进入长时间睡眠状态，定时叫醒");
        Pair data153 = new Pair(BaseApplication.mApp.getString(2131755413), "小憩模式");
        Pair data154 = new Pair(BaseApplication.mApp.getString(2131755414), "短时间休息，倒计时唤醒");
        Pair data155 = new Pair(BaseApplication.mApp.getString(2131755411), "设置");
        Pair data156 = new Pair(BaseApplication.mApp.getString(2131755410), "声音场景");
        Pair data157 = new Pair(BaseApplication.mApp.getString(2131755047), "声音场景");
        // Values may contain format specifiers such as %s. translate returns them exactly as
        // stored, so the caller has to run String.format itself. A lookup matches only the raw
        // resource text, never text whose placeholders have already been filled.
        Pair data158 = new Pair(BaseApplication.mApp.getString(2131755409), "预计 %s%s 后闹铃");
        Pair data159 = new Pair(BaseApplication.mApp.getString(2131755395), "预计 %s 闹铃");
        Pair data160 = new Pair(BaseApplication.mApp.getString(2131755407), "分钟");
        Pair data161 = new Pair(BaseApplication.mApp.getString(2131755406), "小时");
        Pair data162 = new Pair(BaseApplication.mApp.getString(2131755049), "声场");
        Pair data163 = new Pair(BaseApplication.mApp.getString(2131755050), "设置");
        Pair data164 = new Pair(BaseApplication.mApp.getString(2131755051), "定时");
        Pair data165 = new Pair(BaseApplication.mApp.getString(2131755052), "人声");
        Pair data166 = new Pair(BaseApplication.mApp.getString(2131755408), "时闹铃");
        Pair data167 = new Pair(BaseApplication.mApp.getString(2131755044), "开始练习");
        Pair data168 = new Pair(BaseApplication.mApp.getString(2131755042), "继续练习");
        Pair data169 = new Pair(BaseApplication.mApp.getString(2131755048), "自动播放");
        // %d needs an integer argument when the caller formats this value; passing a String there
        // raises IllegalFormatConversionException.
        Pair data170 = new Pair(BaseApplication.mApp.getString(2131755045), "开始练习第%d章");
        Pair data171 = new Pair(BaseApplication.mApp.getString(2131755043), "继续练习第%d章");
        Pair data172 = new Pair(BaseApplication.mApp.getString(2131755046), "开启asmr助眠白噪音ENJOY");
        Pair data173 = new Pair(BaseApplication.mApp.getString(2131755213), "工具");
        Pair data174 = new Pair(BaseApplication.mApp.getString(2131755087), "只能选择1个立体声");
        Pair data175 = new Pair(BaseApplication.mApp.getString(2131755090), "最多只能选择10个声音");
        Pair data176 = new Pair(BaseApplication.mApp.getString(2131755123), "探索");

        // The first write uses index, which is still 0. position then holds the slot number,
        // running from 1 up to 176 after data176. That is the last valid index of the 177-element
        // array, so every slot is filled exactly once.
        dataArray[index] = data0;
        int position = index + 1;
        dataArray[position] = data1;
        position += 1;
        dataArray[position] = data2;
        position += 1;
        dataArray[position] = data3;
        position += 1;
        dataArray[position] = data4;
        position += 1;
        dataArray[position] = data5;
        position += 1;
        dataArray[position] = data6;
        position += 1;
        dataArray[position] = data7;
        position += 1;
        dataArray[position] = data8;
        position += 1;
        dataArray[position] = data9;
        position += 1;
        dataArray[position] = data10;
        position += 1;
        dataArray[position] = data11;
        position += 1;
        dataArray[position] = data12;
        position += 1;
        dataArray[position] = data13;
        position += 1;
        dataArray[position] = data14;
        position += 1;
        dataArray[position] = data15;
        position += 1;
        dataArray[position] = data16;
        position += 1;
        dataArray[position] = data17;
        position += 1;
        dataArray[position] = data18;
        position += 1;
        dataArray[position] = data19;
        position += 1;
        dataArray[position] = data20;
        position += 1;
        dataArray[position] = data21;
        position += 1;
        dataArray[position] = data22;
        position += 1;
        dataArray[position] = data23;
        position += 1;
        dataArray[position] = data24;
        position += 1;
        dataArray[position] = data25;
        position += 1;
        dataArray[position] = data26;
        position += 1;
        dataArray[position] = data27;
        position += 1;
        dataArray[position] = data28;
        position += 1;
        dataArray[position] = data29;
        position += 1;
        dataArray[position] = data30;
        position += 1;
        dataArray[position] = data31;
        position += 1;
        dataArray[position] = data32;
        position += 1;
        dataArray[position] = data33;
        position += 1;
        dataArray[position] = data34;
        position += 1;
        dataArray[position] = data35;
        position += 1;
        dataArray[position] = data36;
        position += 1;
        dataArray[position] = data37;
        position += 1;
        dataArray[position] = data38;
        position += 1;
        dataArray[position] = data39;
        position += 1;
        dataArray[position] = data40;
        position += 1;
        dataArray[position] = data41;
        position += 1;
        dataArray[position] = data42;
        position += 1;
        dataArray[position] = data43;
        position += 1;
        dataArray[position] = data44;
        position += 1;
        dataArray[position] = data45;
        position += 1;
        dataArray[position] = data46;
        position += 1;
        dataArray[position] = data47;
        position += 1;
        dataArray[position] = data48;
        position += 1;
        dataArray[position] = data49;
        position += 1;
        dataArray[position] = data50;
        position += 1;
        dataArray[position] = data51;
        position += 1;
        dataArray[position] = data52;
        position += 1;
        dataArray[position] = data53;
        position += 1;
        dataArray[position] = data54;
        position += 1;
        dataArray[position] = data55;
        position += 1;
        dataArray[position] = data56;
        position += 1;
        dataArray[position] = data57;
        position += 1;
        dataArray[position] = data58;
        position += 1;
        dataArray[position] = data59;
        position += 1;
        dataArray[position] = data60;
        position += 1;
        dataArray[position] = data61;
        position += 1;
        dataArray[position] = data62;
        position += 1;
        dataArray[position] = data63;
        position += 1;
        dataArray[position] = data64;
        position += 1;
        dataArray[position] = data65;
        position += 1;
        dataArray[position] = data66;
        position += 1;
        dataArray[position] = data67;
        position += 1;
        dataArray[position] = data68;
        position += 1;
        dataArray[position] = data69;
        position += 1;
        dataArray[position] = data70;
        position += 1;
        dataArray[position] = data71;
        position += 1;
        dataArray[position] = data72;
        position += 1;
        dataArray[position] = data73;
        position += 1;
        dataArray[position] = data74;
        position += 1;
        dataArray[position] = data75;
        position += 1;
        dataArray[position] = data76;
        position += 1;
        dataArray[position] = data77;
        position += 1;
        dataArray[position] = data78;
        position += 1;
        dataArray[position] = data79;
        position += 1;
        dataArray[position] = data80;
        position += 1;
        dataArray[position] = data81;
        position += 1;
        dataArray[position] = data82;
        position += 1;
        dataArray[position] = data83;
        position += 1;
        dataArray[position] = data84;
        position += 1;
        dataArray[position] = data85;
        position += 1;
        dataArray[position] = data86;
        position += 1;
        dataArray[position] = data87;
        position += 1;
        dataArray[position] = data88;
        position += 1;
        dataArray[position] = data89;
        position += 1;
        dataArray[position] = data90;
        position += 1;
        dataArray[position] = data91;
        position += 1;
        dataArray[position] = data92;
        position += 1;
        dataArray[position] = data93;
        position += 1;
        dataArray[position] = data94;
        position += 1;
        dataArray[position] = data95;
        position += 1;
        dataArray[position] = data96;
        position += 1;
        dataArray[position] = data97;
        position += 1;
        dataArray[position] = data98;
        position += 1;
        dataArray[position] = data99;
        position += 1;
        dataArray[position] = data100;
        position += 1;
        dataArray[position] = data101;
        position += 1;
        dataArray[position] = data102;
        position += 1;
        dataArray[position] = data103;
        position += 1;
        dataArray[position] = data104;
        position += 1;
        dataArray[position] = data105;
        position += 1;
        dataArray[position] = data106;
        position += 1;
        dataArray[position] = data107;
        position += 1;
        dataArray[position] = data108;
        position += 1;
        dataArray[position] = data109;
        position += 1;
        dataArray[position] = data110;
        position += 1;
        dataArray[position] = data111;
        position += 1;
        dataArray[position] = data112;
        position += 1;
        dataArray[position] = data113;
        position += 1;
        dataArray[position] = data114;
        position += 1;
        dataArray[position] = data115;
        position += 1;
        dataArray[position] = data116;
        position += 1;
        dataArray[position] = data117;
        position += 1;
        dataArray[position] = data118;
        position += 1;
        dataArray[position] = data119;
        position += 1;
        dataArray[position] = data120;

        position += 1;
        dataArray[position] = data121;
        position += 1;
        dataArray[position] = data122;
        position += 1;
        dataArray[position] = data123;
        position += 1;
        dataArray[position] = data124;
        position += 1;
        dataArray[position] = data125;
        position += 1;
        dataArray[position] = data126;
        position += 1;
        dataArray[position] = data127;
        position += 1;
        dataArray[position] = data128;
        position += 1;
        dataArray[position] = data129;
        position += 1;
        dataArray[position] = data130;
        position += 1;
        dataArray[position] = data131;
        position += 1;
        dataArray[position] = data132;
        position += 1;
        dataArray[position] = data133;
        position += 1;
        dataArray[position] = data134;
        position += 1;
        dataArray[position] = data135;
        position += 1;
        dataArray[position] = data136;
        position += 1;
        dataArray[position] = data137;
        position += 1;
        dataArray[position] = data138;
        position += 1;
        dataArray[position] = data139;
        position += 1;
        dataArray[position] = data140;
        position += 1;
        dataArray[position] = data141;
        position += 1;
        dataArray[position] = data142;
        position += 1;
        dataArray[position] = data143;
        position += 1;
        dataArray[position] = data144;
        position += 1;
        dataArray[position] = data145;
        position += 1;
        dataArray[position] = data146;
        position += 1;
        dataArray[position] = data147;
        position += 1;
        dataArray[position] = data148;
        position += 1;
        dataArray[position] = data149;
        position += 1;
        dataArray[position] = data150;
        position += 1;
        dataArray[position] = data151;
        position += 1;
        dataArray[position] = data152;
        position += 1;
        dataArray[position] = data153;
        position += 1;
        dataArray[position] = data154;
        position += 1;
        dataArray[position] = data155;
        position += 1;
        dataArray[position] = data156;
        position += 1;
        dataArray[position] = data157;
        position += 1;
        dataArray[position] = data158;
        position += 1;
        dataArray[position] = data159;
        position += 1;
        dataArray[position] = data160;
        position += 1;
        dataArray[position] = data161;
        position += 1;
        dataArray[position] = data162;
        position += 1;
        dataArray[position] = data163;
        position += 1;
        dataArray[position] = data164;
        position += 1;
        dataArray[position] = data165;
        position += 1;
        dataArray[position] = data166;
        position += 1;
        dataArray[position] = data167;
        position += 1;
        dataArray[position] = data168;
        position += 1;
        dataArray[position] = data169;
        position += 1;
        dataArray[position] = data170;
        position += 1;
        dataArray[position] = data171;
        position += 1;
        dataArray[position] = data172;
        position += 1;
        dataArray[position] = data173;
        position += 1;
        dataArray[position] = data174;
        position += 1;
        dataArray[position] = data175;
        position += 1;
        // This is the last of the 177 writes, and position is 176 here. Adding a pair means
        // creating it above, assigning it in this sequence and raising the array length, or the
        // failures described at the array creation occur.
        dataArray[position] = data176;
        // Copies the pairs in array order, so when a key appears more than once, the value from
        // the higher slot is the one kept. Example: if slots 92 and 96 share a key, the put at 96
        // overwrites the value from 92. The entry keeps the iteration position it got at slot 92.
        while (index < 177) {
            // Each slot holds one staged pair. A null slot would throw NullPointerException when
            // getFirst is called on the next line.
            Pair eventParam = dataArray[index];
            // The casts are needed because Pair and the map are used as raw types. The first
            // element was produced by getString, so the cast to String holds.
            String key = (String) eventParam.getFirst();

            // Every second element is a string literal, so this cast holds for every slot.
            String value = (String) eventParam.getSecond();
            // put discards any earlier value stored under the same key, which is why a repeated
            // key ends with the value from the last slot that carries it.
            translations.put(key, value);

            // Advancing index is the only way the loop moves forward; it stops once index reaches
            // 177, after slot 176 is copied.
            index += 1;

        }
    }

    /**
     * Resolves an id against the current resources and maps the text through translate. Callers
     * get the Chinese text when the resolved text matched a key at load time, and the marked
     * fallback otherwise. getString throws Resources.NotFoundException for an id that does not
     * exist, and that exception passes straight out of this method.
     */
    public static String translateResource(int stringId) {
        int versionCode = BaseApplication.Companion.getVersionCode();
        // getString is called with no format arguments, so target is the raw template text, the
        // same form the keys were built from.
        String target = BaseApplication.mApp.getString(stringId);

        // The result is never null: translate returns a non-null stored value, the wrapped text,
        // or an empty string.
        String translation = translate(target);

        return translation;

    }

    /**
     * Lookups use exact, case-sensitive matching. A leading or trailing space, different
     * punctuation or a different letter case causes a miss. There are three outcomes: the stored
     * value, the input wrapped in markers, or an empty string.
     */
    public static String translate(String target) {
        // A null target skips both checks and falls through to the empty-string return at the end.
        if (target != null) {
            // Kotlin's isBlank is true for empty text and for text made only of whitespace, so an
            // empty string and a string of spaces both return an empty string without touching the
            // map.
            if (StringsKt.isBlank(target) == false) {
                // get accepts any Object and returns null for a missing key. The cast is needed
                // because the map is raw.
                String value = (String) translations.get(target);

                // Example: if key K was stored with value 设置, translate(K) returns 设置 unchanged.
                if (value != null) {
                    return value;

                } else {
                    // Text without a known translation is returned between markers
                    String translation = "¥¥¥¥¥¥" + target + "¥¥¥¥¥¥";

                    // Six ¥ characters go on each side. Example: a 5-character target with no
                    // entry comes back 17 characters long, as ¥¥¥¥¥¥ followed by the target and
                    // then ¥¥¥¥¥¥.
                    return translation;

                }

            }

        }
        // Reached only for null or blank input, so from the returned value a caller cannot tell
        // those two cases apart.
        return "";

    }
}
