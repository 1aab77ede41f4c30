package app.core;

/**
 * Each field name ends in the hex form of its own value, so name and value must change together.
 * Worked example: 0x7f10004e = 0x7f100000 + 0x4e = 2131755008 + 78 = 2131755086.
 */
public abstract class ResourceIds2
{
    /**
     * The fields are static but not final, so the compiler does not inline them into callers. A
     * write anywhere at run time changes what every later reader sees.
     */
    public static int res7f10004e                                           = 2131755086;
    /**
     * Worked example: 0x7f1000bf = 2131755008 + 191 = 2131755199. The suffix and the value always
     * differ from 2131755008 by the same amount.
     */
    public static int res7f1000bf                                           = 2131755199;
    public static int res7f10010c                                           = 2131755276;
    public static int res7f10018d                                           = 2131755405;
    public static int res7f1001d8                                           = 2131755480;
    public static int res7f100256                                           = 2131755606;
    public static int res7f100338                                           = 2131755832;
    public static int res7f100381                                           = 2131755905;
    /**
     * Declaration order is neither numeric nor alphabetical. The suffixes cycle through eight
     * separate ranges, so a field cannot be found by its neighbours. Search for it by name.
     */
    public static int res7f10004f                                           = 2131755087;
    public static int res7f1000c0                                           = 2131755200;
    public static int res7f10010d                                           = 2131755277;
    public static int res7f10018e                                           = 2131755406;
    public static int res7f1001d9                                           = 2131755481;
    public static int res7f100257                                           = 2131755607;
    public static int res7f100339                                           = 2131755833;
    /**
     * The suffix 0x383 follows 0x381, and 0x382 is not declared. Gaps like this are normal in this
     * table and must not be filled by guessing a value. Worked example: 0x383 = 899, and
     * 2131755008 + 899 = 2131755907.
     */
    public static int res7f100383                                           = 2131755907;
    /**
     * The first column jumps from 0x4f to 0x56 here. Values are not contiguous, so a field cannot
     * be derived from the one before it by adding one.
     */
    public static int res7f100056                                           = 2131755094;
    public static int res7f1000c1                                           = 2131755201;
    public static int res7f10010e                                           = 2131755278;
    public static int res7f10018f                                           = 2131755407;
    public static int res7f1001db                                           = 2131755483;
    public static int res7f100258                                           = 2131755608;
    public static int res7f10033a                                           = 2131755834;
    public static int res7f100384                                           = 2131755908;
    public static int res7f100057                                           = 2131755095;
    public static int res7f1000c2                                           = 2131755202;
    public static int res7f10010f                                           = 2131755279;
    public static int res7f100190                                           = 2131755408;
    public static int res7f1001de                                           = 2131755486;
    public static int res7f100259                                           = 2131755609;
    public static int res7f10033b                                           = 2131755835;
    public static int res7f100385                                           = 2131755909;
    public static int res7f100058                                           = 2131755096;
    public static int res7f1000c3                                           = 2131755203;
    public static int res7f100110                                           = 2131755280;
    public static int res7f100191                                           = 2131755409;
    public static int res7f1001e0                                           = 2131755488;
    public static int res7f10025a                                           = 2131755610;
    public static int res7f10033d                                           = 2131755837;
    public static int res7f100386                                           = 2131755910;
    public static int res7f100059                                           = 2131755097;
    public static int res7f1000c4                                           = 2131755204;
    public static int res7f100123                                           = 2131755299;
    public static int res7f100193                                           = 2131755411;
    public static int res7f1001e1                                           = 2131755489;
    public static int res7f10025b                                           = 2131755611;
    public static int res7f10033e                                           = 2131755838;
    public static int res7f100387                                           = 2131755911;
    public static int res7f10005a                                           = 2131755098;
    public static int res7f1000c5                                           = 2131755205;
    public static int res7f100124                                           = 2131755300;
    public static int res7f100199                                           = 2131755417;
    public static int res7f1001e3                                           = 2131755491;
    public static int res7f10025c                                           = 2131755612;
    public static int res7f100340                                           = 2131755840;
    public static int res7f100388                                           = 2131755912;
    public static int res7f10005b                                           = 2131755099;
    public static int res7f1000c6                                           = 2131755206;
    public static int res7f100125                                           = 2131755301;
    public static int res7f10019a                                           = 2131755418;
    public static int res7f1001e5                                           = 2131755493;
    public static int res7f10025d                                           = 2131755613;
    public static int res7f100343                                           = 2131755843;
    public static int res7f10038a                                           = 2131755914;
    public static int res7f10005c                                           = 2131755100;
    public static int res7f1000ca                                           = 2131755210;
    public static int res7f100126                                           = 2131755302;
    public static int res7f10019b                                           = 2131755419;
    public static int res7f1001e7                                           = 2131755495;
    public static int res7f10025e                                           = 2131755614;
    public static int res7f100344                                           = 2131755844;
    public static int res7f10038b                                           = 2131755915;
    public static int res7f10005d                                           = 2131755101;
    public static int res7f1000cb                                           = 2131755211;
    public static int res7f100127                                           = 2131755303;
    public static int res7f10019c                                           = 2131755420;
    public static int res7f1001e8                                           = 2131755496;
    public static int res7f10025f                                           = 2131755615;
    public static int res7f100345                                           = 2131755845;
    public static int res7f10038c                                           = 2131755916;
    public static int res7f10005e                                           = 2131755102;
    public static int res7f1000ce                                           = 2131755214;
    public static int res7f10012f                                           = 2131755311;
    public static int res7f10019d                                           = 2131755421;
    public static int res7f1001eb                                           = 2131755499;
    public static int res7f100260                                           = 2131755616;
    public static int res7f100346                                           = 2131755846;
    public static int res7f10038d                                           = 2131755917;
    public static int res7f10005f                                           = 2131755103;
    public static int res7f1000cf                                           = 2131755215;
    public static int res7f100130                                           = 2131755312;
    public static int res7f10019e                                           = 2131755422;
    /**
     * The jump from 0x1eb to 0x1f5 is another gap. Each value still equals 2131755008 plus its
     * suffix: 0x1f5 = 501, giving 2131755509.
     */
    public static int res7f1001f5                                           = 2131755509;
    public static int res7f100261                                           = 2131755617;
    public static int res7f100348                                           = 2131755848;
    public static int res7f10038e                                           = 2131755918;
    public static int res7f100060                                           = 2131755104;
    public static int res7f1000d0                                           = 2131755216;
    public static int res7f100132                                           = 2131755314;
    public static int res7f10019f                                           = 2131755423;
    public static int res7f1001f6                                           = 2131755510;
    public static int res7f100262                                           = 2131755618;
    public static int res7f100349                                           = 2131755849;
    public static int res7f100391                                           = 2131755921;
    public static int res7f100061                                           = 2131755105;
    public static int res7f1000d2                                           = 2131755218;
    public static int res7f10014a                                           = 2131755338;
    public static int res7f1001a0                                           = 2131755424;
    public static int res7f1001f7                                           = 2131755511;
    public static int res7f100263                                           = 2131755619;
    public static int res7f10034b                                           = 2131755851;
    public static int res7f100392                                           = 2131755922;
    public static int res7f100062                                           = 2131755106;
    public static int res7f1000d3                                           = 2131755219;
    public static int res7f10014b                                           = 2131755339;
    public static int res7f1001a2                                           = 2131755426;
    public static int res7f1001f8                                           = 2131755512;
    public static int res7f100265                                           = 2131755621;
    public static int res7f10034c                                           = 2131755852;
    public static int res7f100393                                           = 2131755923;
    public static int res7f100063                                           = 2131755107;
    public static int res7f1000d7                                           = 2131755223;
    public static int res7f10014c                                           = 2131755340;
    public static int res7f1001a3                                           = 2131755427;
    public static int res7f1001fb                                           = 2131755515;
    public static int res7f100266                                           = 2131755622;
    public static int res7f10034d                                           = 2131755853;
    public static int res7f100394                                           = 2131755924;
    public static int res7f100064                                           = 2131755108;
    public static int res7f1000e0                                           = 2131755232;
    public static int res7f10014e                                           = 2131755342;
    public static int res7f1001a5                                           = 2131755429;
    public static int res7f1001fc                                           = 2131755516;
    public static int res7f100267                                           = 2131755623;
    public static int res7f10034e                                           = 2131755854;
    public static int res7f100395                                           = 2131755925;
    public static int res7f100065                                           = 2131755109;
    public static int res7f1000e1                                           = 2131755233;
    public static int res7f100150                                           = 2131755344;
    public static int res7f1001a6                                           = 2131755430;
    public static int res7f1001fd                                           = 2131755517;
    public static int res7f100268                                           = 2131755624;
    public static int res7f100350                                           = 2131755856;
    public static int res7f100396                                           = 2131755926;
    public static int res7f100066                                           = 2131755110;
    public static int res7f1000e2                                           = 2131755234;
    public static int res7f100151                                           = 2131755345;
    public static int res7f1001a8                                           = 2131755432;
    public static int res7f1001fe                                           = 2131755518;
    public static int res7f10026b                                           = 2131755627;
    public static int res7f100351                                           = 2131755857;
    public static int res7f100397                                           = 2131755927;
    public static int res7f100067                                           = 2131755111;
    public static int res7f1000e3                                           = 2131755235;
    public static int res7f100152                                           = 2131755346;
    public static int res7f1001a9                                           = 2131755433;
    public static int res7f100202                                           = 2131755522;
    public static int res7f100278                                           = 2131755640;
    public static int res7f100352                                           = 2131755858;
    public static int res7f100398                                           = 2131755928;
    public static int res7f100068                                           = 2131755112;
    public static int res7f1000e4                                           = 2131755236;
    public static int res7f100156                                           = 2131755350;
    public static int res7f1001aa                                           = 2131755434;
    public static int res7f100209                                           = 2131755529;
    public static int res7f100279                                           = 2131755641;
    public static int res7f100353                                           = 2131755859;
    public static int res7f100399                                           = 2131755929;
    public static int res7f100069                                           = 2131755113;
    public static int res7f1000e5                                           = 2131755237;
    public static int res7f100158                                           = 2131755352;
    public static int res7f1001ab                                           = 2131755435;
    public static int res7f10020b                                           = 2131755531;
    public static int res7f10027a                                           = 2131755642;
    public static int res7f100354                                           = 2131755860;
    public static int res7f10039a                                           = 2131755930;
    public static int res7f10006a                                           = 2131755114;
    public static int res7f1000e6                                           = 2131755238;
    public static int res7f10015b                                           = 2131755355;
    public static int res7f1001ac                                           = 2131755436;
    public static int res7f10020c                                           = 2131755532;
    public static int res7f10027c                                           = 2131755644;
    public static int res7f100355                                           = 2131755861;
    public static int res7f10039b                                           = 2131755931;
    public static int res7f10006b                                           = 2131755115;
    public static int res7f1000e7                                           = 2131755239;
    public static int res7f10015c                                           = 2131755356;
    public static int res7f1001ad                                           = 2131755437;
    public static int res7f10020d                                           = 2131755533;
    public static int res7f10027d                                           = 2131755645;
    public static int res7f100357                                           = 2131755863;
    public static int res7f10039d                                           = 2131755933;
    public static int res7f10006c                                           = 2131755116;
    public static int res7f1000ea                                           = 2131755242;
    public static int res7f10015e                                           = 2131755358;
    public static int res7f1001ae                                           = 2131755438;
    public static int res7f100212                                           = 2131755538;
    public static int res7f100280                                           = 2131755648;
    public static int res7f100358                                           = 2131755864;
    /**
     * Worked example: 0x3a8 = 936, and 2131755008 + 936 = 2131755944. This is the highest value in
     * the class.
     */
    public static int res7f1003a8                                           = 2131755944;
    public static int res7f10006d                                           = 2131755117;
    public static int res7f1000eb                                           = 2131755243;
    public static int res7f10015f                                           = 2131755359;
    public static int res7f1001af                                           = 2131755439;
    public static int res7f100215                                           = 2131755541;
    public static int res7f100285                                           = 2131755653;
    public static int res7f100359                                           = 2131755865;
    public static int res7f1003a9                                           = 2131755945;
    /**
     * From here the first column restarts at very small suffixes. Worked example: 0x002 = 2,
     * giving 2131755010, the lowest value in the class. Rows below this point do not continue the
     * earlier numeric runs.
     */
    public static int res7f100002                                           = 2131755010;
    public static int res7f100070                                           = 2131755120;
    public static int res7f1000ed                                           = 2131755245;
    public static int res7f100160                                           = 2131755360;
    public static int res7f1001b0                                           = 2131755440;
    public static int res7f100217                                           = 2131755543;
    /**
     * The seventh column skips from the 0x28x range to 0x2eb. Any code iterating over these fields
     * must not assume an even spacing.
     */
    public static int res7f1002eb                                           = 2131755755;
    public static int res7f10035a                                           = 2131755866;
    public static int res7f100004                                           = 2131755012;
    public static int res7f100072                                           = 2131755122;
    public static int res7f1000ee                                           = 2131755246;
    public static int res7f100161                                           = 2131755361;
    public static int res7f1001b1                                           = 2131755441;
    public static int res7f10021b                                           = 2131755547;
    public static int res7f1002f1                                           = 2131755761;
    public static int res7f10035b                                           = 2131755867;
    public static int res7f100009                                           = 2131755017;
    public static int res7f100073                                           = 2131755123;
    public static int res7f1000ef                                           = 2131755247;
    public static int res7f100162                                           = 2131755362;
    public static int res7f1001b4                                           = 2131755444;
    public static int res7f100220                                           = 2131755552;
    public static int res7f1002f2                                           = 2131755762;
    public static int res7f10035c                                           = 2131755868;
    public static int res7f10000e                                           = 2131755022;
    public static int res7f100079                                           = 2131755129;
    public static int res7f1000f0                                           = 2131755248;
    public static int res7f100163                                           = 2131755363;
    public static int res7f1001b5                                           = 2131755445;
    public static int res7f100224                                           = 2131755556;
    public static int res7f1002f3                                           = 2131755763;
    public static int res7f10035d                                           = 2131755869;
    public static int res7f10000f                                           = 2131755023;
    public static int res7f10007d                                           = 2131755133;
    public static int res7f1000f1                                           = 2131755249;
    public static int res7f100169                                           = 2131755369;
    public static int res7f1001b6                                           = 2131755446;
    public static int res7f100225                                           = 2131755557;
    public static int res7f1002f4                                           = 2131755764;
    public static int res7f10035e                                           = 2131755870;
    public static int res7f100018                                           = 2131755032;
    public static int res7f10007e                                           = 2131755134;
    public static int res7f1000f2                                           = 2131755250;
    public static int res7f10016a                                           = 2131755370;
    public static int res7f1001b7                                           = 2131755447;
    public static int res7f100226                                           = 2131755558;
    public static int res7f1002f5                                           = 2131755765;
    public static int res7f10035f                                           = 2131755871;
    public static int res7f10001b                                           = 2131755035;
    public static int res7f100081                                           = 2131755137;
    public static int res7f1000f3                                           = 2131755251;
    public static int res7f10016b                                           = 2131755371;
    public static int res7f1001b8                                           = 2131755448;
    public static int res7f100227                                           = 2131755559;
    public static int res7f1002f6                                           = 2131755766;
    public static int res7f100360                                           = 2131755872;
    public static int res7f10001c                                           = 2131755036;
    public static int res7f100082                                           = 2131755138;
    public static int res7f1000f4                                           = 2131755252;
    public static int res7f10016c                                           = 2131755372;
    public static int res7f1001bf                                           = 2131755455;
    public static int res7f10022c                                           = 2131755564;
    public static int res7f1002f7                                           = 2131755767;
    public static int res7f100361                                           = 2131755873;
    public static int res7f10001d                                           = 2131755037;
    public static int res7f100083                                           = 2131755139;
    public static int res7f1000f9                                           = 2131755257;
    public static int res7f10016d                                           = 2131755373;
    public static int res7f1001c0                                           = 2131755456;
    public static int res7f10022f                                           = 2131755567;
    public static int res7f1002f8                                           = 2131755768;
    public static int res7f100362                                           = 2131755874;
    public static int res7f10001e                                           = 2131755038;
    public static int res7f100084                                           = 2131755140;
    public static int res7f1000fb                                           = 2131755259;
    public static int res7f10016e                                           = 2131755374;
    public static int res7f1001c3                                           = 2131755459;
    public static int res7f100231                                           = 2131755569;
    public static int res7f1002fa                                           = 2131755770;
    public static int res7f100364                                           = 2131755876;
    public static int res7f10001f                                           = 2131755039;
    public static int res7f100085                                           = 2131755141;
    public static int res7f1000fc                                           = 2131755260;
    public static int res7f10016f                                           = 2131755375;
    public static int res7f1001c4                                           = 2131755460;
    public static int res7f100235                                           = 2131755573;
    /**
     * The seventh column jumps again, from 0x2fa to 0x31e. Worked example: 0x31e = 798, giving
     * 2131755806.
     */
    public static int res7f10031e                                           = 2131755806;
    public static int res7f100369                                           = 2131755881;
    public static int res7f100020                                           = 2131755040;
    public static int res7f100086                                           = 2131755142;
    public static int res7f1000fd                                           = 2131755261;
    public static int res7f100170                                           = 2131755376;
    public static int res7f1001c5                                           = 2131755461;
    public static int res7f10023a                                           = 2131755578;
    public static int res7f10031f                                           = 2131755807;
    public static int res7f10036a                                           = 2131755882;
    public static int res7f10003d                                           = 2131755069;
    public static int res7f10008a                                           = 2131755146;
    public static int res7f1000fe                                           = 2131755262;
    public static int res7f100171                                           = 2131755377;
    public static int res7f1001c6                                           = 2131755462;
    public static int res7f10023e                                           = 2131755582;
    public static int res7f100320                                           = 2131755808;
    public static int res7f10036b                                           = 2131755883;
    public static int res7f10003e                                           = 2131755070;
    public static int res7f10008f                                           = 2131755151;
    public static int res7f1000ff                                           = 2131755263;
    public static int res7f100172                                           = 2131755378;
    public static int res7f1001c7                                           = 2131755463;
    public static int res7f10023f                                           = 2131755583;
    public static int res7f100322                                           = 2131755810;
    public static int res7f10036c                                           = 2131755884;
    public static int res7f10003f                                           = 2131755071;
    public static int res7f100094                                           = 2131755156;
    public static int res7f100100                                           = 2131755264;
    public static int res7f100175                                           = 2131755381;
    public static int res7f1001c8                                           = 2131755464;
    public static int res7f100240                                           = 2131755584;
    public static int res7f100323                                           = 2131755811;
    public static int res7f10036d                                           = 2131755885;
    public static int res7f100040                                           = 2131755072;
    public static int res7f100099                                           = 2131755161;
    public static int res7f100101                                           = 2131755265;
    public static int res7f10017c                                           = 2131755388;
    public static int res7f1001ca                                           = 2131755466;
    public static int res7f100241                                           = 2131755585;
    public static int res7f100326                                           = 2131755814;
    public static int res7f10036e                                           = 2131755886;
    public static int res7f100041                                           = 2131755073;
    public static int res7f10009a                                           = 2131755162;
    public static int res7f100102                                           = 2131755266;
    public static int res7f10017d                                           = 2131755389;
    public static int res7f1001cb                                           = 2131755467;
    public static int res7f100246                                           = 2131755590;
    public static int res7f100327                                           = 2131755815;
    public static int res7f10036f                                           = 2131755887;
    public static int res7f100042                                           = 2131755074;
    public static int res7f10009c                                           = 2131755164;
    public static int res7f100103                                           = 2131755267;
    public static int res7f10017e                                           = 2131755390;
    public static int res7f1001cc                                           = 2131755468;
    public static int res7f100248                                           = 2131755592;
    public static int res7f100328                                           = 2131755816;
    public static int res7f100370                                           = 2131755888;
    public static int res7f100043                                           = 2131755075;
    public static int res7f10009e                                           = 2131755166;
    public static int res7f100104                                           = 2131755268;
    public static int res7f10017f                                           = 2131755391;
    public static int res7f1001cd                                           = 2131755469;
    public static int res7f10024a                                           = 2131755594;
    public static int res7f100329                                           = 2131755817;
    public static int res7f100374                                           = 2131755892;
    public static int res7f100044                                           = 2131755076;
    public static int res7f1000a4                                           = 2131755172;
    public static int res7f100105                                           = 2131755269;
    public static int res7f100180                                           = 2131755392;
    public static int res7f1001ce                                           = 2131755470;
    public static int res7f10024b                                           = 2131755595;
    public static int res7f10032a                                           = 2131755818;
    public static int res7f100375                                           = 2131755893;
    public static int res7f100045                                           = 2131755077;
    public static int res7f1000ad                                           = 2131755181;
    public static int res7f100106                                           = 2131755270;
    public static int res7f100181                                           = 2131755393;
    public static int res7f1001cf                                           = 2131755471;
    public static int res7f10024f                                           = 2131755599;
    public static int res7f10032c                                           = 2131755820;
    public static int res7f100376                                           = 2131755894;
    public static int res7f100046                                           = 2131755078;
    public static int res7f1000af                                           = 2131755183;
    public static int res7f100107                                           = 2131755271;
    public static int res7f100182                                           = 2131755394;
    public static int res7f1001d0                                           = 2131755472;
    public static int res7f100251                                           = 2131755601;
    public static int res7f10032e                                           = 2131755822;
    public static int res7f100379                                           = 2131755897;
    public static int res7f100047                                           = 2131755079;
    public static int res7f1000bb                                           = 2131755195;
    public static int res7f100108                                           = 2131755272;
    public static int res7f100184                                           = 2131755396;
    public static int res7f1001d3                                           = 2131755475;
    public static int res7f100252                                           = 2131755602;
    public static int res7f100331                                           = 2131755825;
    public static int res7f10037a                                           = 2131755898;
    public static int res7f100048                                           = 2131755080;
    public static int res7f1000bc                                           = 2131755196;
    public static int res7f100109                                           = 2131755273;
    public static int res7f100188                                           = 2131755400;
    public static int res7f1001d4                                           = 2131755476;
    public static int res7f100253                                           = 2131755603;
    public static int res7f100333                                           = 2131755827;
    public static int res7f10037b                                           = 2131755899;
    public static int res7f100049                                           = 2131755081;
    public static int res7f1000bd                                           = 2131755197;
    public static int res7f10010a                                           = 2131755274;
    public static int res7f100189                                           = 2131755401;
    public static int res7f1001d6                                           = 2131755478;
    public static int res7f100254                                           = 2131755604;
    public static int res7f100334                                           = 2131755828;
    public static int res7f10037c                                           = 2131755900;
    public static int res7f10004c                                           = 2131755084;
    public static int res7f1000be                                           = 2131755198;
    public static int res7f10010b                                           = 2131755275;
    public static int res7f10018c                                           = 2131755404;
    public static int res7f1001d7                                           = 2131755479;
    public static int res7f100255                                           = 2131755605;
    public static int res7f100337                                           = 2131755831;
    /**
     * The last field follows the same rule: 0x37e = 894, and 2131755008 + 894 = 2131755902. A new
     * entry should keep the same name-to-value match.
     */
    public static int res7f10037e                                           = 2131755902;

}
