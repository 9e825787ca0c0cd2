package app.common;

import format.Format2;
import util.StringUtils;
import app.context.CashierUtils;
import cn.ps.common.base.BaseApplication;
import model.EventParam;

import java.util.LinkedHashMap;

/**
 * Holds a process-wide lookup from the text that resource ids resolve to, to a fixed Chinese
 * string. Only static members are used, and the class is abstract so it is not instantiated.
 * Loading the class runs the static block below, which calls CashierUtils.getApp(). Nothing should
 * touch this class before that call can return the application.
 */
public abstract class StringTranslator {

    // Maps the localized resource text to its Chinese text
    public static final LinkedHashMap translations;

    static {
        // LinkedHashMap keeps insertion order, so iteration follows the table below. When a key is
        // put a second time, its value is replaced but the entry stays in its first position.
        translations = new LinkedHashMap();
        int versionCode = BaseApplication.versionCode;
        // The length 177 must equal the number of entries placed below and the bound of the copy
        // loop. If an entry is added without raising both, the store past the end throws
        // ArrayIndexOutOfBoundsException. If the size is raised without filling the new slot, the
        // loop reads a null element and fails when it reads the key.
        EventParam[] dataArray = new EventParam[177];
        int index = 0;
        // Each key is the resource text as resolved once, when the class loads, under the
        // configuration active at that moment. It is never resolved again. Text produced later
        // from other resources will not match these keys and will come back from translate in
        // marker form.
        EventParam data0 = new EventParam(CashierUtils.getApp().getString(2131755120), "网络连接失败，请检查您的网络连接");
        EventParam data1 = new EventParam(CashierUtils.getApp().getString(2131755352), "服务器开小差了");
        EventParam data2 = new EventParam(CashierUtils.getApp().getString(2131755306), "距上一次专注已过去8小时");
        EventParam data3 = new EventParam(CashierUtils.getApp().getString(2131755296), "订单");
        EventParam data4 = new EventParam(CashierUtils.getApp().getString(2131755297), "收藏");
        EventParam data5 = new EventParam(CashierUtils.getApp().getString(2131755298), "权益");
        EventParam data6 = new EventParam(CashierUtils.getApp().getString(2131755299), "设置");
        EventParam data7 = new EventParam(CashierUtils.getApp().getString(2131755300), "联系我们");
        EventParam data8 = new EventParam(CashierUtils.getApp().getString(2131755307), "解锁asmr助眠白噪音");
        EventParam data9 = new EventParam(CashierUtils.getApp().getString(2131755308), "会员");
        EventParam data10 = new EventParam(CashierUtils.getApp().getString(2131755305), "了解自己");
        EventParam data11 = new EventParam(CashierUtils.getApp().getString(2131755301), "姻缘配对");
        EventParam data12 = new EventParam(CashierUtils.getApp().getString(2131755302), "心理健康");
        EventParam data13 = new EventParam(CashierUtils.getApp().getString(2131755303), "职业测评");
        EventParam data14 = new EventParam(CashierUtils.getApp().getString(2131755304), "自我认知");
        EventParam data15 = new EventParam(CashierUtils.getApp().getString(2131755274), "账号设置");
        EventParam data16 = new EventParam(CashierUtils.getApp().getString(2131755294), "注销账号");
        EventParam data17 = new EventParam(CashierUtils.getApp().getString(2131755267), "昵称");
        EventParam data18 = new EventParam(CashierUtils.getApp().getString(2131755260), "生日");
        EventParam data19 = new EventParam(CashierUtils.getApp().getString(2131755259), "地区");
        EventParam data20 = new EventParam(CashierUtils.getApp().getString(2131755269), "手机绑定");
        EventParam data21 = new EventParam(CashierUtils.getApp().getString(2131755275), "会员中心");
        EventParam data22 = new EventParam(CashierUtils.getApp().getString(2131755263), "-");
        EventParam data23 = new EventParam(CashierUtils.getApp().getString(2131755271), "第三方账号");
        EventParam data24 = new EventParam(CashierUtils.getApp().getString(2131755330), "设置");
        EventParam data25 = new EventParam(CashierUtils.getApp().getString(2131755262), "性别");
        EventParam data26 = new EventParam(CashierUtils.getApp().getString(2131755270), "未绑定");
        EventParam data27 = new EventParam(CashierUtils.getApp().getString(2131755265), "男生");
        EventParam data28 = new EventParam(CashierUtils.getApp().getString(2131755261), "女生");
        EventParam data29 = new EventParam(CashierUtils.getApp().getString(2131755264), "保密");
        EventParam data30 = new EventParam(CashierUtils.getApp().getString(2131755272), "绑定");
        EventParam data31 = new EventParam(CashierUtils.getApp().getString(2131755273), "解绑");
        EventParam data32 = new EventParam(CashierUtils.getApp().getString(2131755266), "更多");
        EventParam data33 = new EventParam(CashierUtils.getApp().getString(2131755295), "重要提示");
        EventParam data34 = new EventParam(CashierUtils.getApp().getString(2131755293), "确认注销");
        EventParam data35 = new EventParam(CashierUtils.getApp().getString(2131755326), "退出登录");
        EventParam data36 = new EventParam(CashierUtils.getApp().getString(2131755322), "账号设置");
        EventParam data37 = new EventParam(CashierUtils.getApp().getString(2131755268), "马上开通");
        EventParam data38 = new EventParam(CashierUtils.getApp().getString(2131755329), "系统设置");
        EventParam data39 = new EventParam(CashierUtils.getApp().getString(2131755327), "播放设置");
        EventParam data40 = new EventParam(CashierUtils.getApp().getString(2131755328), "为我们评分");
        EventParam data41 = new EventParam(CashierUtils.getApp().getString(2131755323), "法律协议");
        EventParam data42 = new EventParam(CashierUtils.getApp().getString(2131755321), "关于asmr助眠白噪音");
        EventParam data43 = new EventParam(CashierUtils.getApp().getString(2131755257), "关于asmr助眠白噪音");
        EventParam data44 = new EventParam(CashierUtils.getApp().getString(2131755251), "asmr助眠白噪音");
        EventParam data45 = new EventParam(CashierUtils.getApp().getString(2131755258), "版本 ");
        EventParam data46 = new EventParam(CashierUtils.getApp().getString(2131755252), "检查新版本");
        EventParam data47 = new EventParam(CashierUtils.getApp().getString(2131755254), "");
        EventParam data48 = new EventParam(CashierUtils.getApp().getString(2131755256), "有新版本");
        EventParam data49 = new EventParam(CashierUtils.getApp().getString(2131755316), "声音偏好");
        EventParam data50 = new EventParam(CashierUtils.getApp().getString(2131755319), "默认声音类型");
        EventParam data51 = new EventParam(CashierUtils.getApp().getString(2131755317), "温柔女声");
        EventParam data52 = new EventParam(CashierUtils.getApp().getString(2131755318), "磁性男声");
        EventParam data53 = new EventParam(CashierUtils.getApp().getString(2131755311), "后台播放");
        EventParam data54 = new EventParam(CashierUtils.getApp().getString(2131755312), "后台运行时继续播放");
        EventParam data55 = new EventParam(CashierUtils.getApp().getString(2131755309), "自动播放");
        EventParam data56 = new EventParam(CashierUtils.getApp().getString(2131755310), "打开asmr助眠白噪音时继续播放");
        EventParam data57 = new EventParam(CashierUtils.getApp().getString(2131755313), "兼容播放");
        EventParam data58 = new EventParam(CashierUtils.getApp().getString(2131755314), "与其他APP兼容同时播放");
        EventParam data59 = new EventParam(CashierUtils.getApp().getString(2131755315), "开启2G/3G/4G下载");
        EventParam data60 = new EventParam(CashierUtils.getApp().getString(2131755320), "播放设置");
        EventParam data61 = new EventParam(CashierUtils.getApp().getString(2131755277), "《隐私政策》、《服务协议》");
        EventParam data62 = new EventParam(CashierUtils.getApp().getString(2131755283), "绑定新手机");
        EventParam data63 = new EventParam(CashierUtils.getApp().getString(2131755284), "输入验证码");
        EventParam data64 = new EventParam(CashierUtils.getApp().getString(2131755286), "设置密码");
        EventParam data65 = new EventParam(CashierUtils.getApp().getString(2131755279), "+86");
        EventParam data66 = new EventParam(CashierUtils.getApp().getString(2131755282), "手机号码格式错误");
        EventParam data67 = new EventParam(CashierUtils.getApp().getString(2131755281), "手机号不正确");
        EventParam data68 = new EventParam(CashierUtils.getApp().getString(2131755291), "我们已向 ");
        EventParam data69 = new EventParam(CashierUtils.getApp().getString(2131755290), "发送了一条四位验证码");
        EventParam data70 = new EventParam(CashierUtils.getApp().getString(2131755289), "重新发送");
        EventParam data71 = new EventParam(CashierUtils.getApp().getString(2131755292), "验证码错误");
        EventParam data72 = new EventParam(CashierUtils.getApp().getString(2131755287), "密码长度至少6位");
        EventParam data73 = new EventParam(CashierUtils.getApp().getString(2131755288), "密码最少6位数，由数字、字母、常用符号组成");
        EventParam data74 = new EventParam(CashierUtils.getApp().getString(2131755285), "完成绑定");
        EventParam data75 = new EventParam(CashierUtils.getApp().getString(2131755341), "系统设置");
        EventParam data76 = new EventParam(CashierUtils.getApp().getString(2131755334), "语言");
        EventParam data77 = new EventParam(CashierUtils.getApp().getString(2131755333), "简体中文");
        EventParam data78 = new EventParam(CashierUtils.getApp().getString(2131755340), "定时开启夜间模式");
        EventParam data79 = new EventParam(CashierUtils.getApp().getString(2131755337), "开启时间");
        EventParam data80 = new EventParam(CashierUtils.getApp().getString(2131755335), "关闭时间");
        EventParam data81 = new EventParam(CashierUtils.getApp().getString(2131755338), "23:00");
        EventParam data82 = new EventParam(CashierUtils.getApp().getString(2131755336), "07:00");
        EventParam data83 = new EventParam(CashierUtils.getApp().getString(2131755339), "通知推送");
        EventParam data84 = new EventParam(CashierUtils.getApp().getString(2131755331), "清理缓存");
        EventParam data85 = new EventParam(CashierUtils.getApp().getString(2131755332), "只会清理播放缓存，不会清除已上传素材");
        EventParam data86 = new EventParam(CashierUtils.getApp().getString(2131755246), "手机号不能为空");
        EventParam data87 = new EventParam(CashierUtils.getApp().getString(2131755247), "验证码不能为空");
        EventParam data88 = new EventParam(CashierUtils.getApp().getString(2131755248), "验证码发送成功，请查看手机");
        EventParam data89 = new EventParam(CashierUtils.getApp().getString(2131755054), "声音元素");
        EventParam data90 = new EventParam(CashierUtils.getApp().getString(2131755082), "环绕速度");
        EventParam data91 = new EventParam(CashierUtils.getApp().getString(2131755073), "循环间隔");
        EventParam data92 = new EventParam(CashierUtils.getApp().getString(2131755076), "保持位置");
        EventParam data93 = new EventParam(CashierUtils.getApp().getString(2131755078), "顺时针");
        EventParam data94 = new EventParam(CashierUtils.getApp().getString(2131755080), "随机");
        EventParam data95 = new EventParam(CashierUtils.getApp().getString(2131755070), "逆时针");
        // This id already appears a few lines up with the same value, so the second put changes
        // nothing. In general, the last entry wins for any two ids whose resolved text is equal,
        // even if their Chinese values differ.
        EventParam data96 = new EventParam(CashierUtils.getApp().getString(2131755076), "保持位置");
        EventParam data97 = new EventParam(CashierUtils.getApp().getString(2131755077), "保持位置");
        EventParam data98 = new EventParam(CashierUtils.getApp().getString(2131755079), "顺时针旋转");
        EventParam data99 = new EventParam(CashierUtils.getApp().getString(2131755081), "随机环绕");
        EventParam data100 = new EventParam(CashierUtils.getApp().getString(2131755071), "逆时针旋转");
        EventParam data101 = new EventParam(CashierUtils.getApp().getString(2131755084), "1.0");
        EventParam data102 = new EventParam(CashierUtils.getApp().getString(2131755083), "10.0");
        EventParam data103 = new EventParam(CashierUtils.getApp().getString(2131755075), "1s");
        EventParam data104 = new EventParam(CashierUtils.getApp().getString(2131755074), "5s");
        EventParam data105 = new EventParam(CashierUtils.getApp().getString(2131755072), "删除此元素");
        EventParam data106 = new EventParam(CashierUtils.getApp().getString(2131755085), "声场");
        EventParam data107 = new EventParam(CashierUtils.getApp().getString(2131755086), "背景图片");
        EventParam data108 = new EventParam(CashierUtils.getApp().getString(2131755059), "存为新声场");
        EventParam data109 = new EventParam(CashierUtils.getApp().getString(2131755056), "新声场");
        EventParam data110 = new EventParam(CashierUtils.getApp().getString(2131755057), "此声场只能另存");
        EventParam data111 = new EventParam(CashierUtils.getApp().getString(2131755058), "声场保存成功");
        EventParam data112 = new EventParam(CashierUtils.getApp().getString(2131755060), "声场保存成功，正在分享");
        EventParam data113 = new EventParam(CashierUtils.getApp().getString(2131755055), "我的声场");
        EventParam data114 = new EventParam(CashierUtils.getApp().getString(2131755119), "专注");
        EventParam data115 = new EventParam(CashierUtils.getApp().getString(2131755143), "睡眠");
        EventParam data116 = new EventParam(CashierUtils.getApp().getString(2131755139), "冥想");
        EventParam data117 = new EventParam(CashierUtils.getApp().getString(2131755110), "呼吸");
        EventParam data118 = new EventParam(CashierUtils.getApp().getString(2131755211), "月");
        EventParam data119 = new EventParam(CashierUtils.getApp().getString(2131755212), "/");
        EventParam data120 = new EventParam(CashierUtils.getApp().getString(2131755392), "分钟");
        EventParam data121 = new EventParam(CashierUtils.getApp().getString(2131755380), "设置");
        EventParam data122 = new EventParam(CashierUtils.getApp().getString(2131755377), "声音场景");
        EventParam data123 = new EventParam(CashierUtils.getApp().getString(2131755378), "自动播放");
        EventParam data124 = new EventParam(CashierUtils.getApp().getString(2131755379), "沉浸模式");
        EventParam data125 = new EventParam(CashierUtils.getApp().getString(2131755381), "翻转模式");
        EventParam data126 = new EventParam(CashierUtils.getApp().getString(2131755370), "设置");
        EventParam data127 = new EventParam(CashierUtils.getApp().getString(2131755366), "声音场景");
        EventParam data128 = new EventParam(CashierUtils.getApp().getString(2131755367), "自动播放");
        EventParam data129 = new EventParam(CashierUtils.getApp().getString(2131755368), "呼吸音效");
        EventParam data130 = new EventParam(CashierUtils.getApp().getString(2131755371), "震动");
        EventParam data131 = new EventParam(CashierUtils.getApp().getString(2131755369), "屏幕常亮");
        EventParam data132 = new EventParam(CashierUtils.getApp().getString(2131755384), "翻转手机开始专注");
        EventParam data133 = new EventParam(CashierUtils.getApp().getString(2131755383), "翻转手机继续专注");
        EventParam data134 = new EventParam(CashierUtils.getApp().getString(2131755113), "完成专注");
        EventParam data135 = new EventParam(CashierUtils.getApp().getString(2131755111), "完成呼吸");
        EventParam data136 = new EventParam(CashierUtils.getApp().getString(2131755117), "完成睡眠");
        EventParam data137 = new EventParam(CashierUtils.getApp().getString(2131755115), "完成冥想");
        EventParam data138 = new EventParam(CashierUtils.getApp().getString(2131755114), "再次专注");
        EventParam data139 = new EventParam(CashierUtils.getApp().getString(2131755112), "再次呼吸");
        EventParam data140 = new EventParam(CashierUtils.getApp().getString(2131755118), "再次睡眠");
        EventParam data141 = new EventParam(CashierUtils.getApp().getString(2131755116), "再次冥想");
        EventParam data142 = new EventParam(CashierUtils.getApp().getString(2131755122), "声场设置");
        EventParam data143 = new EventParam(CashierUtils.getApp().getString(2131755121), "我的收藏");
        EventParam data144 = new EventParam(CashierUtils.getApp().getString(2131755402), "闹钟设置");
        EventParam data145 = new EventParam(CashierUtils.getApp().getString(2131755412), "睡眠模式");
        EventParam data146 = new EventParam(CashierUtils.getApp().getString(2131755403), "睡眠模式");
        EventParam data147 = new EventParam(CashierUtils.getApp().getString(2131755405), "震动");
        EventParam data148 = new EventParam(CashierUtils.getApp().getString(2131755404), "翻转手机关闭闹铃");
        EventParam data149 = new EventParam(CashierUtils.getApp().getString(2131755401), "闹钟静音");
        EventParam data150 = new EventParam(CashierUtils.getApp().getString(2131755417), "睡眠模式");
        EventParam data151 = new EventParam(CashierUtils.getApp().getString(2131755415), "睡眠模式");
        EventParam data152 = new EventParam(CashierUtils.getApp().getString(2131755416), "进入长时间睡眠状态，定时叫醒");
        EventParam data153 = new EventParam(CashierUtils.getApp().getString(2131755413), "小憩模式");
        EventParam data154 = new EventParam(CashierUtils.getApp().getString(2131755414), "短时间休息，倒计时唤醒");
        EventParam data155 = new EventParam(CashierUtils.getApp().getString(2131755411), "设置");
        EventParam data156 = new EventParam(CashierUtils.getApp().getString(2131755410), "声音场景");
        EventParam data157 = new EventParam(CashierUtils.getApp().getString(2131755047), "声音场景");
        // Values holding %s or %d are templates. Callers must look up the unformatted resource
        // text and apply their arguments to the returned Chinese, because an already formatted
        // string will not be found. For example, "预计 %s 闹铃" formatted with "07:00" gives "预计 07:00
        // 闹铃".
        EventParam data158 = new EventParam(CashierUtils.getApp().getString(2131755409), "预计 %s%s 后闹铃");
        EventParam data159 = new EventParam(CashierUtils.getApp().getString(2131755395), "预计 %s 闹铃");
        EventParam data160 = new EventParam(CashierUtils.getApp().getString(2131755407), "分钟");
        EventParam data161 = new EventParam(CashierUtils.getApp().getString(2131755406), "小时");
        EventParam data162 = new EventParam(CashierUtils.getApp().getString(2131755049), "声场");
        EventParam data163 = new EventParam(CashierUtils.getApp().getString(2131755050), "设置");
        EventParam data164 = new EventParam(CashierUtils.getApp().getString(2131755051), "定时");
        EventParam data165 = new EventParam(CashierUtils.getApp().getString(2131755052), "人声");
        EventParam data166 = new EventParam(CashierUtils.getApp().getString(2131755408), "时闹铃");
        EventParam data167 = new EventParam(CashierUtils.getApp().getString(2131755044), "开始练习");
        EventParam data168 = new EventParam(CashierUtils.getApp().getString(2131755042), "继续练习");
        EventParam data169 = new EventParam(CashierUtils.getApp().getString(2131755048), "自动播放");
        // Same rule as above: the %d takes an integer chapter number after translation, so 3 gives
        // "开始练习第3章".
        EventParam data170 = new EventParam(CashierUtils.getApp().getString(2131755045), "开始练习第%d章");
        EventParam data171 = new EventParam(CashierUtils.getApp().getString(2131755043), "继续练习第%d章");
        EventParam data172 = new EventParam(CashierUtils.getApp().getString(2131755046), "开启asmr助眠白噪音ENJOY");
        EventParam data173 = new EventParam(CashierUtils.getApp().getString(2131755213), "工具");
        EventParam data174 = new EventParam(CashierUtils.getApp().getString(2131755087), "只能选择1个立体声");
        EventParam data175 = new EventParam(CashierUtils.getApp().getString(2131755090), "最多只能选择10个声音");
        EventParam data176 = new EventParam(CashierUtils.getApp().getString(2131755123), "探索");

        // index stays 0 while the array is filled. The copy loop starts from it, so it must not be
        // advanced here.
        dataArray[index] = data0;
        // position runs from 1 to 176, one step per entry, so data176 lands in the last slot.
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
        dataArray[position] = data176;
        // Copies every slot in array order. This fixes the map's iteration order to the table
        // order, by the first occurrence of each key.
        while (index < 177) {
            EventParam eventParam = dataArray[index];
            String key = eventParam.key;

            String value = eventParam.value;
            // Equal key strings collapse into one map entry, so the map can hold fewer than 177
            // entries.
            translations.put(key, value);

            index += 1;

        }
    }

    /**
     * Resolves the id under the current resources and then looks up the resulting text. The id
     * itself is not the key, so two ids with the same resolved text get the same translation. An
     * id that does not exist makes getString throw Resources.NotFoundException before any lookup
     * happens.
     */
    public static String translateResource(int stringId) {
        int versionCode = BaseApplication.versionCode;
        String target = CashierUtils.getApp().getString(stringId);

        String translation = translate(target);

        return translation;

    }

    /**
     * Returns the Chinese text mapped to target. If target has no entry, it is returned wrapped in
     * the "¥¥¥¥¥¥" marker on both sides. Null input, or input StringUtils.isBlank reports as
     * blank, gives an empty string. Matching is exact, so a difference in surrounding whitespace
     * or letter case misses and takes the marker path.
     */
    public static String translate(String target) {
        if (target != null) {
            if (StringUtils.isBlank(target) == false) {
                // The raw map returns Object. The cast relies on every stored value being a
                // String, as all values in the static block are.
                String value = (String) translations.get(target);

                // A key mapped to null cannot be told apart from a missing key here; both take the
                // marker path.
                if (value != null) {
                    return value;

                } else {
                    // Text without a known translation is returned between markers
                    String translation = Format2.concat("¥¥¥¥¥¥", target, "¥¥¥¥¥¥");

                    return translation;

                }

            }

        }
        // Reached for null and for blank input, so that such input comes back as an empty string
        // rather than null.
        return "";

    }
}
