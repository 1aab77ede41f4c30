/*
 * Holds two groups of shared integer tables and no behaviour: numbered int fields whose values run
 * from 0 to 0x49 (73), and numbered int arrays whose elements all begin with 0x0101 or 0x7f03.
 * Nothing here reads or combines the values, so their meaning and any link between a field and an
 * array is set by the code that reads them. Every member is public, static and not final, so any
 * class in the program can read or replace a field or an array element at any time. All
 * initializers are literals and have no side effects, so the order in which the JVM runs them
 * during class initialization makes no difference.
 */
package app.resource;

/**
 * 资源id索引类
 */
public abstract class ResourceIds {
	/**
	 * The fields are plain static ints, not final, so none of them is a compile-time constant.
	 * Another class that reads one gets the current value at run time rather than a copy fixed
	 * when it was compiled. For the same reason none of them can be used as a case label in a
	 * switch, which needs a constant expression. The hex literals are ordinary int values:
	 * 0x00000008 is simply 8, and the leading zeros change nothing.
	 */
	public static int resIndex001 = 0x00000008;
	/**
	 * Equal values in neighbouring fields, such as 8 here and in the field above, are still
	 * separate variables. Assigning a new value to one leaves every other field unchanged.
	 */
	public static int resIndex002 = 0x00000008;
	public static int resIndex003 = 0x00000002;
	public static int resIndex004 = 0x00000006;
	/**
	 * A value of 0 is also the default for an int field. A reader cannot tell whether a field
	 * holds 0 from this literal or because it has not been set yet. That only matters if the class
	 * is read while it is still being initialized.
	 */
	public static int resIndex005 = 0x00000000;
	public static int resIndex006 = 0x00000003;
	public static int resIndex007 = 0x00000003;
	public static int resIndex008 = 0x00000002;
	public static int resIndex009 = 0x00000007;
	/**
	 * 0x0000003b is 59 in decimal. It is the first value in this block above 0x0f; the largest
	 * value in the whole block is 0x49, which is 73.
	 */
	public static int resIndex010 = 0x0000003b;
	public static int resIndex011 = 0x00000009;
	public static int resIndex012 = 0x00000009;
	public static int resIndex013 = 0x00000000;
	public static int resIndex014 = 0x00000003;
	public static int resIndex015 = 0x00000007;
	public static int resIndex016 = 0x00000001;
	public static int resIndex017 = 0x00000004;
	public static int resIndex018 = 0x00000004;
	public static int resIndex019 = 0x00000003;
	public static int resIndex020 = 0x00000000;
	public static int resIndex021 = 0x00000008;
	/**
	 * Larger values such as 0x3c (60) and 0x3d (61, two screens below) sit among small ones.
	 * Nothing in this class keeps the fields sorted or unique, so code must not assume that a
	 * later field holds a larger number.
	 */
	public static int resIndex022 = 0x0000003c;
	public static int resIndex023 = 0x0000000a;
	public static int resIndex024 = 0x0000000a;
	public static int resIndex025 = 0x00000001;
	public static int resIndex026 = 0x00000004;
	public static int resIndex027 = 0x00000000;
	public static int resIndex028 = 0x00000008;
	public static int resIndex029 = 0x00000002;
	public static int resIndex030 = 0x00000005;
	public static int resIndex031 = 0x00000005;
	public static int resIndex032 = 0x00000004;
	public static int resIndex033 = 0x00000001;
	public static int resIndex034 = 0x00000009;
	public static int resIndex035 = 0x0000003d;
	public static int resIndex036 = 0x0000000b;
	public static int resIndex037 = 0x0000000b;
	public static int resIndex038 = 0x00000002;
	public static int resIndex039 = 0x00000005;
	public static int resIndex040 = 0x00000001;
	public static int resIndex041 = 0x00000009;
	public static int resIndex042 = 0x00000006;
	public static int resIndex043 = 0x00000006;
	public static int resIndex044 = 0x00000005;
	public static int resIndex045 = 0x00000002;
	public static int resIndex046 = 0x0000000a;
	/**
	 * 0x00000040 is 64. The run of large values climbs to 0x49 further down and then starts again
	 * lower, so the field numbering does not follow the value order.
	 */
	public static int resIndex047 = 0x00000040;
	public static int resIndex048 = 0x0000000c;
	public static int resIndex049 = 0x0000000c;
	public static int resIndex050 = 0x00000003;
	public static int resIndex051 = 0x00000006;
	public static int resIndex052 = 0x00000002;
	public static int resIndex053 = 0x00000007;
	public static int resIndex054 = 0x00000007;
	public static int resIndex055 = 0x00000006;
	public static int resIndex056 = 0x00000003;
	public static int resIndex057 = 0x0000000b;
	public static int resIndex058 = 0x00000041;
	public static int resIndex059 = 0x0000000d;
	public static int resIndex060 = 0x0000000d;
	public static int resIndex061 = 0x00000004;
	public static int resIndex062 = 0x00000007;
	public static int resIndex063 = 0x00000003;
	public static int resIndex064 = 0x00000000;
	public static int resIndex065 = 0x00000000;
	public static int resIndex066 = 0x00000008;
	public static int resIndex067 = 0x00000008;
	public static int resIndex068 = 0x00000007;
	public static int resIndex069 = 0x00000004;
	public static int resIndex070 = 0x0000000c;
	public static int resIndex071 = 0x00000042;
	public static int resIndex072 = 0x00000000;
	public static int resIndex073 = 0x0000000e;
	public static int resIndex074 = 0x0000000e;
	public static int resIndex075 = 0x00000005;
	public static int resIndex076 = 0x00000008;
	public static int resIndex077 = 0x00000004;
	public static int resIndex078 = 0x00000001;
	public static int resIndex079 = 0x00000001;
	public static int resIndex080 = 0x00000009;
	public static int resIndex081 = 0x00000009;
	public static int resIndex082 = 0x00000008;
	public static int resIndex083 = 0x00000005;
	public static int resIndex084 = 0x0000000d;
	public static int resIndex085 = 0x00000043;
	public static int resIndex086 = 0x00000001;
	public static int resIndex087 = 0x0000000f;
	public static int resIndex088 = 0x0000000f;
	public static int resIndex089 = 0x00000006;
	public static int resIndex090 = 0x00000009;
	public static int resIndex091 = 0x00000005;
	public static int resIndex092 = 0x00000002;
	public static int resIndex093 = 0x00000002;
	public static int resIndex094 = 0x0000000a;
	public static int resIndex095 = 0x0000000a;
	public static int resIndex096 = 0x00000009;
	public static int resIndex097 = 0x00000006;
	public static int resIndex098 = 0x0000000e;
	/**
	 * 0x44 is 68. Code that uses any of these fields as an index into an array needs that array to
	 * have more elements than the value. Here it would need at least 69, or the read throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int resIndex099 = 0x00000044;
	public static int resIndex100 = 0x00000002;
	public static int resIndex101 = 0x00000010;
	public static int resIndex102 = 0x00000010;
	public static int resIndex103 = 0x00000007;
	public static int resIndex104 = 0x0000000a;
	public static int resIndex105 = 0x00000006;
	public static int resIndex106 = 0x00000003;
	public static int resIndex107 = 0x00000003;
	public static int resIndex108 = 0x0000000b;
	public static int resIndex109 = 0x0000000b;
	public static int resIndex110 = 0x0000000a;
	public static int resIndex111 = 0x00000007;
	public static int resIndex112 = 0x0000000f;
	public static int resIndex113 = 0x00000045;
	public static int resIndex114 = 0x00000003;
	public static int resIndex115 = 0x00000011;
	public static int resIndex116 = 0x00000008;
	public static int resIndex117 = 0x0000000b;
	public static int resIndex118 = 0x00000004;
	public static int resIndex119 = 0x00000004;
	public static int resIndex120 = 0x0000000c;
	public static int resIndex121 = 0x0000000c;
	public static int resIndex122 = 0x0000000b;
	public static int resIndex123 = 0x00000008;
	public static int resIndex124 = 0x00000010;
	public static int resIndex125 = 0x00000046;
	public static int resIndex126 = 0x00000004;
	public static int resIndex127 = 0x00000000;
	public static int resIndex128 = 0x00000012;
	public static int resIndex129 = 0x00000009;
	public static int resIndex130 = 0x0000000c;
	public static int resIndex131 = 0x00000000;
	public static int resIndex132 = 0x00000005;
	public static int resIndex133 = 0x0000000d;
	public static int resIndex134 = 0x0000000c;
	public static int resIndex135 = 0x00000009;
	public static int resIndex136 = 0x00000011;
	public static int resIndex137 = 0x00000047;
	public static int resIndex138 = 0x00000005;
	public static int resIndex139 = 0x00000001;
	public static int resIndex140 = 0x00000013;
	public static int resIndex141 = 0x0000000a;
	public static int resIndex142 = 0x0000000f;
	public static int resIndex143 = 0x00000001;
	public static int resIndex144 = 0x00000006;
	public static int resIndex145 = 0x0000000e;
	public static int resIndex146 = 0x00000000;
	public static int resIndex147 = 0x0000000d;
	public static int resIndex148 = 0x0000000a;
	public static int resIndex149 = 0x00000012;
	public static int resIndex150 = 0x00000048;
	public static int resIndex151 = 0x00000006;
	public static int resIndex152 = 0x00000002;
	public static int resIndex153 = 0x00000014;
	public static int resIndex154 = 0x0000000b;
	public static int resIndex155 = 0x00000010;
	public static int resIndex156 = 0x00000002;
	public static int resIndex157 = 0x00000007;
	public static int resIndex158 = 0x0000000f;
	public static int resIndex159 = 0x00000003;
	public static int resIndex160 = 0x0000000e;
	public static int resIndex161 = 0x0000000b;
	public static int resIndex162 = 0x00000013;
	/**
	 * 0x00000049 is 73, the largest value any field in this class holds. No field is negative, so
	 * a range check of 0 to 73 on these values holds as long as no code reassigns them.
	 */
	public static int resIndex163 = 0x00000049;
	public static int resIndex164 = 0x00000007;
	public static int resIndex165 = 0x00000015;
	public static int resIndex166 = 0x0000000c;
	public static int resIndex167 = 0x00000003;
	public static int resIndex168 = 0x0000000b;
	public static int resIndex169 = 0x00000010;
	public static int resIndex170 = 0x00000004;
	public static int resIndex171 = 0x0000000f;
	public static int resIndex172 = 0x0000000c;
	public static int resIndex173 = 0x00000014;
	public static int resIndex174 = 0x00000008;
	/**
	 * After the 0x49 peak above, the large values in this part of the list start again at 0x16
	 * (22). Code that scans the fields for a maximum must not stop at the first drop.
	 */
	public static int resIndex175 = 0x00000000;
	public static int resIndex176 = 0x00000016;
	public static int resIndex177 = 0x0000000d;
	public static int resIndex178 = 0x00000000;
	public static int resIndex179 = 0x00000004;
	public static int resIndex180 = 0x0000000c;
	public static int resIndex181 = 0x00000011;
	public static int resIndex182 = 0x00000007;
	public static int resIndex183 = 0x00000010;
	public static int resIndex184 = 0x0000000d;
	public static int resIndex185 = 0x00000015;
	public static int resIndex186 = 0x00000000;
	public static int resIndex187 = 0x00000009;
	public static int resIndex188 = 0x00000001;
	public static int resIndex189 = 0x00000017;
	public static int resIndex190 = 0x0000000e;
	public static int resIndex191 = 0x00000005;
	public static int resIndex192 = 0x00000012;
	public static int resIndex193 = 0x00000008;
	public static int resIndex194 = 0x00000011;
	public static int resIndex195 = 0x0000000e;
	public static int resIndex196 = 0x00000016;
	public static int resIndex197 = 0x00000001;
	public static int resIndex198 = 0x0000000a;
	public static int resIndex199 = 0x00000002;
	public static int resIndex200 = 0x00000018;
	public static int resIndex201 = 0x0000000f;
	public static int resIndex202 = 0x00000000;
	public static int resIndex203 = 0x00000006;
	public static int resIndex204 = 0x00000000;
	public static int resIndex205 = 0x00000013;
	public static int resIndex206 = 0x00000009;
	public static int resIndex207 = 0x00000012;
	public static int resIndex208 = 0x0000000f;
	public static int resIndex209 = 0x00000017;
	public static int resIndex210 = 0x00000002;
	public static int resIndex211 = 0x0000000b;
	public static int resIndex212 = 0x00000003;
	public static int resIndex213 = 0x00000019;
	public static int resIndex214 = 0x00000010;
	public static int resIndex215 = 0x00000001;
	public static int resIndex216 = 0x00000007;
	public static int resIndex217 = 0x00000001;
	public static int resIndex218 = 0x00000014;
	public static int resIndex219 = 0x0000000a;
	public static int resIndex220 = 0x00000013;
	public static int resIndex221 = 0x00000010;
	public static int resIndex222 = 0x00000018;
	public static int resIndex223 = 0x0000000c;
	public static int resIndex224 = 0x00000004;
	public static int resIndex225 = 0x0000001a;
	public static int resIndex226 = 0x00000011;
	public static int resIndex227 = 0x00000008;
	public static int resIndex228 = 0x00000002;
	public static int resIndex229 = 0x00000015;
	public static int resIndex230 = 0x0000000b;
	public static int resIndex231 = 0x00000014;
	public static int resIndex232 = 0x00000011;
	public static int resIndex233 = 0x00000019;
	public static int resIndex234 = 0x0000000d;
	public static int resIndex235 = 0x00000005;
	public static int resIndex236 = 0x0000001b;
	public static int resIndex237 = 0x00000012;
	public static int resIndex238 = 0x00000009;
	public static int resIndex239 = 0x00000003;
	public static int resIndex240 = 0x00000016;
	public static int resIndex241 = 0x00000010;
	public static int resIndex242 = 0x00000015;
	public static int resIndex243 = 0x00000012;
	public static int resIndex244 = 0x0000001a;
	public static int resIndex245 = 0x00000000;
	public static int resIndex246 = 0x0000000e;
	public static int resIndex247 = 0x00000006;
	public static int resIndex248 = 0x0000001c;
	public static int resIndex249 = 0x00000013;
	public static int resIndex250 = 0x0000000a;
	public static int resIndex251 = 0x00000004;
	public static int resIndex252 = 0x00000000;
	public static int resIndex253 = 0x00000017;
	public static int resIndex254 = 0x00000011;
	public static int resIndex255 = 0x00000016;
	public static int resIndex256 = 0x00000013;
	public static int resIndex257 = 0x0000001b;
	public static int resIndex258 = 0x00000001;
	public static int resIndex259 = 0x0000000f;
	public static int resIndex260 = 0x00000007;
	public static int resIndex261 = 0x0000001d;
	public static int resIndex262 = 0x00000014;
	public static int resIndex263 = 0x00000000;
	public static int resIndex264 = 0x0000000b;
	public static int resIndex265 = 0x00000006;
	public static int resIndex266 = 0x00000001;
	public static int resIndex267 = 0x00000018;
	public static int resIndex268 = 0x00000018;
	/**
	 * Two consecutive fields here both hold 0x18 (24). Duplicate values occur throughout the
	 * block, so two fields cannot be told apart by value alone.
	 */
	public static int resIndex269 = 0x00000017;
	public static int resIndex270 = 0x00000014;
	public static int resIndex271 = 0x0000001c;
	public static int resIndex272 = 0x00000002;
	public static int resIndex273 = 0x00000010;
	public static int resIndex274 = 0x00000008;
	public static int resIndex275 = 0x0000001e;
	public static int resIndex276 = 0x00000015;
	public static int resIndex277 = 0x00000001;
	public static int resIndex278 = 0x0000000c;
	public static int resIndex279 = 0x00000007;
	public static int resIndex280 = 0x00000002;
	public static int resIndex281 = 0x00000019;
	public static int resIndex282 = 0x0000001b;
	public static int resIndex283 = 0x00000018;
	public static int resIndex284 = 0x00000015;
	public static int resIndex285 = 0x0000001d;
	public static int resIndex286 = 0x00000003;
	public static int resIndex287 = 0x00000011;
	public static int resIndex288 = 0x00000009;
	public static int resIndex289 = 0x0000001f;
	public static int resIndex290 = 0x00000016;
	public static int resIndex291 = 0x00000002;
	public static int resIndex292 = 0x0000000d;
	public static int resIndex293 = 0x00000008;
	public static int resIndex294 = 0x00000003;
	public static int resIndex295 = 0x0000001a;
	public static int resIndex296 = 0x00000019;
	public static int resIndex297 = 0x00000016;
	public static int resIndex298 = 0x0000001e;
	public static int resIndex299 = 0x00000004;
	public static int resIndex300 = 0x00000012;
	public static int resIndex301 = 0x0000000a;
	public static int resIndex302 = 0x00000020;
	public static int resIndex303 = 0x00000017;
	public static int resIndex304 = 0x0000000e;
	public static int resIndex305 = 0x00000009;
	public static int resIndex306 = 0x00000004;
	public static int resIndex307 = 0x0000001b;
	public static int resIndex308 = 0x00000000;
	public static int resIndex309 = 0x0000001a;
	public static int resIndex310 = 0x00000017;
	public static int resIndex311 = 0x0000001f;
	public static int resIndex312 = 0x00000005;
	public static int resIndex313 = 0x00000013;
	public static int resIndex314 = 0x0000000b;
	public static int resIndex315 = 0x00000021;
	public static int resIndex316 = 0x0000000f;
	public static int resIndex317 = 0x0000000a;
	public static int resIndex318 = 0x0000001c;
	public static int resIndex319 = 0x00000001;
	public static int resIndex320 = 0x0000001b;
	public static int resIndex321 = 0x00000018;
	public static int resIndex322 = 0x00000020;
	public static int resIndex323 = 0x00000006;
	public static int resIndex324 = 0x00000014;
	public static int resIndex325 = 0x0000000c;
	public static int resIndex326 = 0x00000022;
	public static int resIndex327 = 0x00000000;
	public static int resIndex328 = 0x00000010;
	public static int resIndex329 = 0x00000000;
	public static int resIndex330 = 0x0000001f;
	public static int resIndex331 = 0x00000002;
	public static int resIndex332 = 0x0000001c;
	public static int resIndex333 = 0x00000019;
	public static int resIndex334 = 0x00000021;
	public static int resIndex335 = 0x00000007;
	public static int resIndex336 = 0x00000015;
	public static int resIndex337 = 0x0000000d;
	public static int resIndex338 = 0x00000023;
	public static int resIndex339 = 0x00000001;
	public static int resIndex340 = 0x00000013;
	public static int resIndex341 = 0x00000001;
	public static int resIndex342 = 0x00000020;
	public static int resIndex343 = 0x00000003;
	public static int resIndex344 = 0x0000001d;
	public static int resIndex345 = 0x0000001a;
	public static int resIndex346 = 0x00000022;
	public static int resIndex347 = 0x00000008;
	public static int resIndex348 = 0x00000016;
	public static int resIndex349 = 0x0000000e;
	public static int resIndex350 = 0x00000024;
	public static int resIndex351 = 0x00000014;
	public static int resIndex352 = 0x00000000;
	public static int resIndex353 = 0x00000002;
	public static int resIndex354 = 0x00000021;
	public static int resIndex355 = 0x00000004;
	public static int resIndex356 = 0x00000023;
	public static int resIndex357 = 0x00000017;
	public static int resIndex358 = 0x0000000f;
	public static int resIndex359 = 0x00000025;
	public static int resIndex360 = 0x00000015;
	public static int resIndex361 = 0x00000001;
	public static int resIndex362 = 0x00000003;
	public static int resIndex363 = 0x00000022;
	public static int resIndex364 = 0x00000005;
	public static int resIndex365 = 0x00000000;
	public static int resIndex366 = 0x00000024;
	public static int resIndex367 = 0x00000018;
	public static int resIndex368 = 0x00000010;
	/**
	 * 0x27 is 39; the next field holds 0x03 again. Small and large values alternate here with no
	 * pattern enforced by this class.
	 */
	public static int resIndex369 = 0x00000027;
	public static int resIndex370 = 0x00000003;
	public static int resIndex371 = 0x00000002;
	public static int resIndex372 = 0x00000004;
	public static int resIndex373 = 0x00000023;
	public static int resIndex374 = 0x00000006;
	public static int resIndex375 = 0x00000000;
	public static int resIndex376 = 0x00000001;
	public static int resIndex377 = 0x00000025;
	public static int resIndex378 = 0x00000019;
	public static int resIndex379 = 0x00000011;
	public static int resIndex380 = 0x00000028;
	public static int resIndex381 = 0x00000004;
	public static int resIndex382 = 0x00000000;
	public static int resIndex383 = 0x00000003;
	public static int resIndex384 = 0x00000005;
	public static int resIndex385 = 0x00000007;
	public static int resIndex386 = 0x00000001;
	public static int resIndex387 = 0x00000002;
	public static int resIndex388 = 0x00000026;
	public static int resIndex389 = 0x0000001a;
	public static int resIndex390 = 0x00000012;
	public static int resIndex391 = 0x00000029;
	public static int resIndex392 = 0x00000005;
	public static int resIndex393 = 0x00000001;
	public static int resIndex394 = 0x00000004;
	public static int resIndex395 = 0x00000006;
	public static int resIndex396 = 0x00000008;
	public static int resIndex397 = 0x00000002;
	public static int resIndex398 = 0x00000003;
	public static int resIndex399 = 0x00000027;
	public static int resIndex400 = 0x00000013;
	public static int resIndex401 = 0x00000002;
	public static int resIndex402 = 0x00000007;
	public static int resIndex403 = 0x00000009;
	public static int resIndex404 = 0x00000003;
	public static int resIndex405 = 0x00000004;
	public static int resIndex406 = 0x00000028;
	public static int resIndex407 = 0x00000001;
	public static int resIndex408 = 0x00000014;
	public static int resIndex409 = 0x00000000;
	public static int resIndex410 = 0x00000003;
	public static int resIndex411 = 0x00000000;
	public static int resIndex412 = 0x00000008;
	public static int resIndex413 = 0x00000004;
	public static int resIndex414 = 0x00000005;
	public static int resIndex415 = 0x00000029;
	public static int resIndex416 = 0x00000002;
	public static int resIndex417 = 0x00000015;
	public static int resIndex418 = 0x00000001;
	public static int resIndex419 = 0x00000001;
	public static int resIndex420 = 0x00000009;
	public static int resIndex421 = 0x00000000;
	public static int resIndex422 = 0x00000005;
	public static int resIndex423 = 0x00000006;
	/**
	 * 0x2a is 42. Values in this later part climb one step at a time across the large entries
	 * (0x2a, 0x2b, 0x2c and on), but each is a literal set on its own.
	 */
	public static int resIndex424 = 0x0000002a;
	public static int resIndex425 = 0x00000003;
	public static int resIndex426 = 0x00000017;
	public static int resIndex427 = 0x00000002;
	public static int resIndex428 = 0x00000001;
	public static int resIndex429 = 0x0000000a;
	public static int resIndex430 = 0x00000001;
	public static int resIndex431 = 0x00000006;
	public static int resIndex432 = 0x00000007;
	public static int resIndex433 = 0x0000002b;
	public static int resIndex434 = 0x00000000;
	public static int resIndex435 = 0x00000004;
	public static int resIndex436 = 0x00000003;
	public static int resIndex437 = 0x00000002;
	public static int resIndex438 = 0x00000000;
	public static int resIndex439 = 0x0000000b;
	public static int resIndex440 = 0x00000000;
	public static int resIndex441 = 0x00000002;
	public static int resIndex442 = 0x00000007;
	public static int resIndex443 = 0x00000008;
	public static int resIndex444 = 0x0000002c;
	public static int resIndex445 = 0x00000001;
	public static int resIndex446 = 0x00000005;
	public static int resIndex447 = 0x00000004;
	public static int resIndex448 = 0x00000003;
	public static int resIndex449 = 0x00000001;
	public static int resIndex450 = 0x0000000c;
	public static int resIndex451 = 0x00000003;
	public static int resIndex452 = 0x00000008;
	public static int resIndex453 = 0x00000009;
	public static int resIndex454 = 0x0000002d;
	public static int resIndex455 = 0x00000002;
	public static int resIndex456 = 0x00000006;
	public static int resIndex457 = 0x00000005;
	public static int resIndex458 = 0x00000004;
	public static int resIndex459 = 0x0000000d;
	public static int resIndex460 = 0x00000000;
	public static int resIndex461 = 0x00000004;
	public static int resIndex462 = 0x00000009;
	public static int resIndex463 = 0x0000000a;
	public static int resIndex464 = 0x0000002e;
	public static int resIndex465 = 0x00000003;
	public static int resIndex466 = 0x00000007;
	public static int resIndex467 = 0x00000003;
	public static int resIndex468 = 0x00000006;
	public static int resIndex469 = 0x00000000;
	public static int resIndex470 = 0x00000005;
	public static int resIndex471 = 0x00000000;
	public static int resIndex472 = 0x0000000e;
	public static int resIndex473 = 0x00000001;
	public static int resIndex474 = 0x00000005;
	public static int resIndex475 = 0x0000000c;
	public static int resIndex476 = 0x0000002f;
	public static int resIndex477 = 0x00000004;
	public static int resIndex478 = 0x00000008;
	public static int resIndex479 = 0x00000002;
	public static int resIndex480 = 0x00000007;
	public static int resIndex481 = 0x00000001;
	public static int resIndex482 = 0x0000000f;
	public static int resIndex483 = 0x00000006;
	public static int resIndex484 = 0x0000000e;
	public static int resIndex485 = 0x00000030;
	public static int resIndex486 = 0x00000005;
	public static int resIndex487 = 0x00000009;
	public static int resIndex488 = 0x00000000;
	public static int resIndex489 = 0x00000000;
	public static int resIndex490 = 0x00000003;
	public static int resIndex491 = 0x00000000;
	public static int resIndex492 = 0x00000008;
	public static int resIndex493 = 0x00000002;
	public static int resIndex494 = 0x00000009;
	public static int resIndex495 = 0x00000031;
	public static int resIndex496 = 0x00000006;
	public static int resIndex497 = 0x00000001;
	public static int resIndex498 = 0x00000004;
	public static int resIndex499 = 0x00000001;
	public static int resIndex500 = 0x00000009;
	public static int resIndex501 = 0x00000003;
	public static int resIndex502 = 0x00000000;
	public static int resIndex503 = 0x00000000;
	public static int resIndex504 = 0x0000000a;
	public static int resIndex505 = 0x00000000;
	/**
	 * 0x32 is 50. Changing one literal here affects only this field; nothing derives other fields
	 * from it.
	 */
	public static int resIndex506 = 0x00000032;
	public static int resIndex507 = 0x00000007;
	public static int resIndex508 = 0x00000000;
	public static int resIndex509 = 0x00000002;
	public static int resIndex510 = 0x00000005;
	public static int resIndex511 = 0x00000002;
	public static int resIndex512 = 0x0000000a;
	public static int resIndex513 = 0x00000004;
	public static int resIndex514 = 0x00000001;
	public static int resIndex515 = 0x00000033;
	public static int resIndex516 = 0x00000008;
	public static int resIndex517 = 0x00000001;
	public static int resIndex518 = 0x00000000;
	public static int resIndex519 = 0x00000006;
	public static int resIndex520 = 0x00000005;
	public static int resIndex521 = 0x00000002;
	public static int resIndex522 = 0x00000000;
	public static int resIndex523 = 0x00000002;
	public static int resIndex524 = 0x00000000;
	public static int resIndex525 = 0x00000034;
	public static int resIndex526 = 0x00000002;
	public static int resIndex527 = 0x00000001;
	public static int resIndex528 = 0x00000000;
	public static int resIndex529 = 0x00000000;
	public static int resIndex530 = 0x00000006;
	public static int resIndex531 = 0x00000003;
	public static int resIndex532 = 0x00000003;
	public static int resIndex533 = 0x00000001;
	public static int resIndex534 = 0x00000035;
	public static int resIndex535 = 0x00000003;
	public static int resIndex536 = 0x00000003;
	public static int resIndex537 = 0x00000001;
	public static int resIndex538 = 0x00000000;
	public static int resIndex539 = 0x00000000;
	public static int resIndex540 = 0x00000001;
	public static int resIndex541 = 0x00000004;
	public static int resIndex542 = 0x00000000;
	public static int resIndex543 = 0x00000004;
	public static int resIndex544 = 0x00000000;
	public static int resIndex545 = 0x00000002;
	public static int resIndex546 = 0x00000036;
	public static int resIndex547 = 0x00000000;
	public static int resIndex548 = 0x00000004;
	public static int resIndex549 = 0x00000004;
	public static int resIndex550 = 0x00000001;
	public static int resIndex551 = 0x00000001;
	public static int resIndex552 = 0x00000002;
	public static int resIndex553 = 0x00000000;
	public static int resIndex554 = 0x00000005;
	public static int resIndex555 = 0x00000005;
	public static int resIndex556 = 0x00000003;
	public static int resIndex557 = 0x00000037;
	public static int resIndex558 = 0x00000001;
	public static int resIndex559 = 0x00000005;
	public static int resIndex560 = 0x00000005;
	public static int resIndex561 = 0x00000000;
	public static int resIndex562 = 0x00000002;
	public static int resIndex563 = 0x00000003;
	public static int resIndex564 = 0x00000001;
	public static int resIndex565 = 0x00000000;
	public static int resIndex566 = 0x00000006;
	public static int resIndex567 = 0x00000000;
	public static int resIndex568 = 0x00000004;
	public static int resIndex569 = 0x00000038;
	public static int resIndex570 = 0x00000002;
	public static int resIndex571 = 0x00000006;
	public static int resIndex572 = 0x00000006;
	public static int resIndex573 = 0x00000001;
	public static int resIndex574 = 0x00000000;
	public static int resIndex575 = 0x00000003;
	public static int resIndex576 = 0x00000004;
	public static int resIndex577 = 0x00000002;
	public static int resIndex578 = 0x00000001;
	public static int resIndex579 = 0x00000001;
	public static int resIndex580 = 0x00000001;
	public static int resIndex581 = 0x00000005;
	public static int resIndex582 = 0x00000039;
	public static int resIndex583 = 0x00000007;
	public static int resIndex584 = 0x00000007;
	public static int resIndex585 = 0x00000002;
	public static int resIndex586 = 0x00000001;
	/**
	 * 0x0000003a (58) is the value of the last numbered field. Past this point the class holds
	 * only arrays.
	 */
	public static int resIndex587 = 0x00000004;
	public static int resIndex588 = 0x00000005;
	public static int resIndex589 = 0x00000002;
	public static int resIndex590 = 0x00000002;
	public static int resIndex591 = 0x00000000;
	public static int resIndex592 = 0x00000002;
	public static int resIndex593 = 0x00000006;
	public static int resIndex594 = 0x0000003a;
	/**
	 * Each array is a public static int[]: the field can be pointed at a new array, and any
	 * element can be overwritten through the shared reference. Every reader sees such a change,
	 * because every reader uses the same single array object. This array has 29 elements in
	 * ascending order. The trailing comma before the closing brace is legal Java and adds no
	 * element.
	 */
	public static int[] idArray01 = {0x7f03004f, 0x7f030056, 0x7f030057,
			0x7f030149, 0x7f03014a, 0x7f03014b, 0x7f03014c, 0x7f03014d,
			0x7f03014e, 0x7f030177, 0x7f03018f, 0x7f030190, 0x7f0301b0,
			0x7f030237, 0x7f03023f, 0x7f030245, 0x7f030246, 0x7f03024a,
			0x7f03025d, 0x7f030274, 0x7f0302f2, 0x7f03037a, 0x7f0303d2,
			0x7f0303db, 0x7f0303dc, 0x7f030466, 0x7f03046a, 0x7f0304f5,
			0x7f030503, };
	/**
	 * A one-element array: only index 0 is valid. Its single value 0x010100b3 is also the first
	 * element of idArray44, idArray69 and idArray102.
	 */
	public static int[] idArray02 = {0x010100b3, };
	/**
	 * One element, 0x0101013f. The same value also appears inside idArray27, idArray39, idArray40,
	 * idArray42 and idArray133.
	 */
	public static int[] idArray03 = {0x0101013f, };
	/**
	 * An empty array of length 0. A loop over it runs no times, and reading any index throws
	 * ArrayIndexOutOfBoundsException. It is a separate object from the other empty array,
	 * idArray14, so the two are not == even though both are empty.
	 */
	public static int[] idArray04 = {};
	/**
	 * Six elements in ascending order. Five of them, 0x7f03004f, 0x7f030056, 0x7f030237,
	 * 0x7f03046a and 0x7f030503, also appear in idArray01. The two arrays are independent objects,
	 * so editing one does not change the other.
	 */
	public static int[] idArray05 = {0x7f03004f, 0x7f030056, 0x7f0300f3,
			0x7f030237, 0x7f03046a, 0x7f030503, };
	/**
	 * Two elements, so only indices 0 and 1 are valid.
	 */
	public static int[] idArray06 = {0x7f0301cd, 0x7f030264, };
	/**
	 * Eight elements: the single 0x0101 value comes first, then the 0x7f03 values, all in
	 * ascending order. Because 0x01 and 0x7f are both below 0x80, every element is a positive int.
	 * A signed comparison therefore orders them exactly as written.
	 */
	public static int[] idArray07 = {0x010100f2, 0x7f03009c, 0x7f03009f,
			0x7f0302e7, 0x7f0302e8, 0x7f030375, 0x7f030425, 0x7f03042e, };
	/**
	 * Six elements in ascending order, with exactly the same contents and order as idArray124.
	 * They are two distinct arrays: == on them is false, Arrays.equals is true, and a write to one
	 * is not seen through the other.
	 */
	public static int[] idArray08 = {0x0101011c, 0x01010194, 0x01010195,
			0x01010196, 0x0101030c, 0x0101030d, };
	/**
	 * Two elements. Its second value, 0x01010199, is also the first element of idArray10 and the
	 * only element of idArray125.
	 */
	public static int[] idArray09 = {0x010100d0, 0x01010199, };
	/**
	 * Four elements in ascending order, starting with the same 0x01010199 that ends idArray09.
	 */
	public static int[] idArray10 = {0x01010199, 0x01010449, 0x0101044a,
			0x0101044b, };
	/**
	 * Nine elements in ascending order: three 0x0101 values, then six 0x7f03 values. Its fourth
	 * element, 0x7f0301b0, is one of the values shared by many arrays in this class.
	 */
	public static int[] idArray11 = {0x010100d4, 0x0101048f, 0x01010540,
			0x7f0301b0, 0x7f0301ce, 0x7f0302dc, 0x7f0302dd, 0x7f0302de,
			0x7f03045c, };
	/**
	 * Four elements in ascending order, with valid indices 0 to 3.
	 */
	public static int[] idArray12 = {0x7f030453, 0x7f030454, 0x7f030458,
			0x7f030459, };
	/**
	 * Three consecutive values, 0x7f0302d8 to 0x7f0302da, each one more than the one before.
	 */
	public static int[] idArray13 = {0x7f0302d8, 0x7f0302d9, 0x7f0302da, };
	/**
	 * The second empty array. It behaves like idArray04: its length is 0, and any index access
	 * throws.
	 */
	public static int[] idArray14 = {};
	/**
	 * Four elements: one 0x0101 value followed by three 0x7f03 values, in ascending order.
	 */
	public static int[] idArray15 = {0x01010119, 0x7f030445, 0x7f0304f2,
			0x7f0304f3, };
	/**
	 * Four elements in ascending order. The last three, 0x7f0304ec to 0x7f0304ee, are consecutive.
	 */
	public static int[] idArray16 = {0x01010142, 0x7f0304ec, 0x7f0304ed,
			0x7f0304ee, };
	/**
	 * Seven elements, every one starting with 0x0101, in ascending order. Its first value,
	 * 0x01010034, also leads idArray18, idArray87, idArray114, idArray115, idArray134 and
	 * idArray136.
	 */
	public static int[] idArray17 = {0x01010034, 0x0101016d, 0x0101016e,
			0x0101016f, 0x01010170, 0x01010392, 0x01010393, };
	/**
	 * 22 elements in ascending order. The final four values of idArray131 (0x7f030214, 0x7f03021d,
	 * 0x7f030497, 0x7f0304ce) all appear here as well, though not next to each other.
	 */
	public static int[] idArray18 = {0x01010034, 0x7f030046, 0x7f030047,
			0x7f030048, 0x7f030049, 0x7f03004a, 0x7f03019c, 0x7f03019d,
			0x7f03019e, 0x7f03019f, 0x7f0301a1, 0x7f0301a2, 0x7f0301a3,
			0x7f0301a4, 0x7f0301b4, 0x7f0301f0, 0x7f030214, 0x7f03021d,
			0x7f030290, 0x7f0302e0, 0x7f030497, 0x7f0304ce, };
	/**
	 * The longest array near the top of the class. It starts with two 0x0101 values and then runs
	 * through 0x7f03 values in ascending order up to 0x7f030548. Because it is sorted, a binary
	 * search over it would work as written. A value inserted out of order would break such a
	 * search without any error.
	 */
	public static int[] idArray19 = {0x01010057, 0x010100ae, 0x7f030003,
			0x7f030004, 0x7f030005, 0x7f030006, 0x7f030007, 0x7f030008,
			0x7f030009, 0x7f03000a, 0x7f03000b, 0x7f03000c, 0x7f03000d,
			0x7f03000e, 0x7f03000f, 0x7f030011, 0x7f030012, 0x7f030013,
			0x7f030014, 0x7f030015, 0x7f030016, 0x7f030017, 0x7f030018,
			0x7f030019, 0x7f03001a, 0x7f03001b, 0x7f03001c, 0x7f03001d,
			0x7f03001e, 0x7f03001f, 0x7f030020, 0x7f030021, 0x7f030022,
			0x7f030023, 0x7f030029, 0x7f03002c, 0x7f03002d, 0x7f03002e,
			0x7f03002f, 0x7f030044, 0x7f030081, 0x7f030094, 0x7f030095,
			0x7f030096, 0x7f030097, 0x7f030098, 0x7f0300a1, 0x7f0300a2,
			0x7f0300bd, 0x7f0300c8, 0x7f030100, 0x7f030101, 0x7f030102,
			0x7f030104, 0x7f030105, 0x7f030106, 0x7f030107, 0x7f030120,
			0x7f030122, 0x7f030139, 0x7f030158, 0x7f03018c, 0x7f03018d,
			0x7f03018e, 0x7f030192, 0x7f030197, 0x7f0301a9, 0x7f0301aa,
			0x7f0301ad, 0x7f0301ae, 0x7f0301af, 0x7f030245, 0x7f030257,
			0x7f0302e3, 0x7f0302e4, 0x7f0302e5, 0x7f0302e6, 0x7f0302e9,
			0x7f0302ea, 0x7f0302eb, 0x7f0302ec, 0x7f0302ed, 0x7f0302ee,
			0x7f0302ef, 0x7f0302f0, 0x7f0302f1, 0x7f030396, 0x7f030397,
			0x7f030398, 0x7f0303d1, 0x7f0303d3, 0x7f0303e3, 0x7f0303e5,
			0x7f0303e6, 0x7f0303e7, 0x7f030402, 0x7f030405, 0x7f030406,
			0x7f030407, 0x7f030438, 0x7f030439, 0x7f030472, 0x7f0304ae,
			0x7f0304b0, 0x7f0304b1, 0x7f0304b2, 0x7f0304b4, 0x7f0304b5,
			0x7f0304b6, 0x7f0304b7, 0x7f0304c2, 0x7f0304c3, 0x7f030506,
			0x7f030507, 0x7f030509, 0x7f03050a, 0x7f030531, 0x7f03053f,
			0x7f030540, 0x7f030541, 0x7f030542, 0x7f030543, 0x7f030544,
			0x7f030545, 0x7f030546, 0x7f030547, 0x7f030548, };
	/**
	 * 27 elements, all 0x7f03 values, in ascending order. The run from 0x7f03005a to 0x7f03006a
	 * has one gap, at 0x7f03005f.
	 */
	public static int[] idArray20 = {0x7f030042, 0x7f030050, 0x7f03005a,
			0x7f03005b, 0x7f03005c, 0x7f03005d, 0x7f03005e, 0x7f030060,
			0x7f030061, 0x7f030062, 0x7f030063, 0x7f030064, 0x7f030065,
			0x7f030066, 0x7f030067, 0x7f030068, 0x7f030069, 0x7f03006a,
			0x7f030247, 0x7f030248, 0x7f03028f, 0x7f03032e, 0x7f030333,
			0x7f030381, 0x7f030383, 0x7f03052f, 0x7f030530, };
	/**
	 * Ten elements in ascending order, with valid indices 0 to 9.
	 */
	public static int[] idArray21 = {0x01010139, 0x7f03023c, 0x7f03025e,
			0x7f030263, 0x7f03033d, 0x7f030418, 0x7f03041c, 0x7f030512,
			0x7f030515, 0x7f03051c, };
	/**
	 * 17 elements in ascending order. It includes the frequently shared 0x7f0301b0 and a run of
	 * seven consecutive values, 0x7f0301e0 to 0x7f0301e6.
	 */
	public static int[] idArray22 = {0x7f03002b, 0x7f030058, 0x7f0301b0,
			0x7f0301e0, 0x7f0301e1, 0x7f0301e2, 0x7f0301e3, 0x7f0301e4,
			0x7f0301e5, 0x7f0301e6, 0x7f030240, 0x7f030338, 0x7f030379,
			0x7f03038e, 0x7f030390, 0x7f030391, 0x7f0303f1, };
	/**
	 * Five elements. Its last two, 0x7f03040b and 0x7f030413, are the pair that makes up all of
	 * idArray84 and recurs in many other arrays.
	 */
	public static int[] idArray23 = {0x01010140, 0x7f03013f, 0x7f03026e,
			0x7f03040b, 0x7f030413, };
	/**
	 * 24 elements in ascending order. Its last values overlap with idArray61 (0x7f0302f9 to
	 * 0x7f0302fb, 0x7f03038e and others), but the two arrays are separate and can differ.
	 */
	public static int[] idArray24 = {0x0101011f, 0x01010120, 0x01010440,
			0x7f030058, 0x7f030073, 0x7f030074, 0x7f030075, 0x7f030076,
			0x7f030077, 0x7f030079, 0x7f03007a, 0x7f03007b, 0x7f03007c,
			0x7f030224, 0x7f0302f9, 0x7f0302fa, 0x7f0302fb, 0x7f03038e,
			0x7f030390, 0x7f030391, 0x7f030395, 0x7f03040b, 0x7f030413,
			0x7f030417, };
	/**
	 * One element; index 0 is the only valid index.
	 */
	public static int[] idArray25 = {0x7f030030, };
	/**
	 * Two elements in ascending order.
	 */
	public static int[] idArray26 = {0x7f0303e2, 0x7f030416, };
	/**
	 * 13 elements. The values 0x7f03014f, 0x7f030150, 0x7f030152, 0x7f030153 and 0x7f030155 are a
	 * subset of the first seven values of idArray117. This array skips 0x7f030151 and 0x7f030154,
	 * so the two cannot stand in for each other.
	 */
	public static int[] idArray27 = {0x0101013f, 0x01010140, 0x7f0300a5,
			0x7f0300a6, 0x7f0300a7, 0x7f0300a9, 0x7f0300aa, 0x7f0300ab,
			0x7f03014f, 0x7f030150, 0x7f030152, 0x7f030153, 0x7f030155, };
	/**
	 * Eleven values from 0x7f0300ad to 0x7f0300b7, each exactly one more than the one before, with
	 * no gaps.
	 */
	public static int[] idArray28 = {0x7f0300ad, 0x7f0300ae, 0x7f0300af,
			0x7f0300b0, 0x7f0300b1, 0x7f0300b2, 0x7f0300b3, 0x7f0300b4,
			0x7f0300b5, 0x7f0300b6, 0x7f0300b7, };
	/**
	 * Four elements: one 0x0101 value followed by three consecutive 0x7f03 values.
	 */
	public static int[] idArray29 = {0x01010108, 0x7f0300ba, 0x7f0300bb,
			0x7f0300bc, };
	/**
	 * 37 elements in ascending order: seven 0x0101 values, then 0x7f03 values from 0x7f0300c0
	 * upward.
	 */
	public static int[] idArray30 = {0x01010034, 0x01010095, 0x01010098,
			0x010100ab, 0x0101011f, 0x0101014f, 0x010101e5, 0x7f0300c0,
			0x7f0300c1, 0x7f0300c5, 0x7f0300c6, 0x7f0300c9, 0x7f0300ca,
			0x7f0300cb, 0x7f0300cd, 0x7f0300ce, 0x7f0300cf, 0x7f0300d0,
			0x7f0300d1, 0x7f0300d2, 0x7f0300d3, 0x7f0300d8, 0x7f0300d9,
			0x7f0300da, 0x7f0300dc, 0x7f0300ec, 0x7f0300ed, 0x7f0300ee,
			0x7f0300ef, 0x7f0300f0, 0x7f0300f1, 0x7f0300f2, 0x7f0301c0,
			0x7f03023d, 0x7f03024b, 0x7f03024f, 0x7f0303f4, 0x7f03040b,
			0x7f030413, 0x7f030421, 0x7f0304c4, 0x7f0304d3, };
	/**
	 * Seven elements in ascending order. Its value 0x7f030408 also appears in idArray76, and
	 * 0x7f030430 appears in idArray76 as well.
	 */
	public static int[] idArray31 = {0x7f0300bf, 0x7f0300d4, 0x7f0300d5,
			0x7f0300d6, 0x7f030408, 0x7f03042f, 0x7f030430, };
	/**
	 * Three elements in ascending order.
	 */
	public static int[] idArray32 = {0x7f03025f, 0x7f030261, 0x7f030262, };
	/**
	 * Two elements, 0x7f0300e8 and 0x7f0300eb, which are not consecutive.
	 */
	public static int[] idArray33 = {0x7f0300e8, 0x7f0300eb, };
	/**
	 * Three elements. Its middle value, 0x7f030318, is also the only element of idArray108.
	 */
	public static int[] idArray34 = {0x7f0300e9, 0x7f030318, 0x7f030409, };
	/**
	 * 24 elements in ascending order, all 0x7f03 values, including a run of eight consecutive
	 * values from 0x7f0301d0 to 0x7f0301d7.
	 */
	public static int[] idArray35 = {0x7f0300f7, 0x7f0300f8, 0x7f0300f9,
			0x7f030156, 0x7f0301d0, 0x7f0301d1, 0x7f0301d2, 0x7f0301d3,
			0x7f0301d4, 0x7f0301d5, 0x7f0301d6, 0x7f0301d7, 0x7f0301df,
			0x7f03021f, 0x7f030332, 0x7f0303fc, 0x7f0303fe, 0x7f03045d,
			0x7f0304f5, 0x7f0304f7, 0x7f0304f8, 0x7f0304ff, 0x7f030502,
			0x7f030505, };
	/**
	 * Two consecutive values, 0x7f03029a and 0x7f03029b.
	 */
	public static int[] idArray36 = {0x7f03029a, 0x7f03029b, };
	/**
	 * Five elements: three 0x0101 values, then two 0x7f03 values.
	 */
	public static int[] idArray37 = {0x010101a5, 0x0101031f, 0x01010647,
			0x7f030031, 0x7f03028b, };
	/**
	 * Four elements. Its first two values match the first two of idArray80, and the fourth,
	 * 0x7f0300a3, is also in idArray80.
	 */
	public static int[] idArray38 = {0x01010107, 0x7f030099, 0x7f0300a3,
			0x7f0300a4, };
	/**
	 * A long array in ascending order that shares long runs of values with idArray40, idArray42
	 * and idArray67, such as 0x7f03029c onward. Each array holds its own copy, so adding or
	 * removing a value in one does not affect the others.
	 */
	public static int[] idArray39 = {0x010100c4, 0x010100d0, 0x010100dc,
			0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
			0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140,
			0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323,
			0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328,
			0x010103b5, 0x010103b6, 0x010103fa, 0x01010440, 0x7f030035,
			0x7f030038, 0x7f03006c, 0x7f03006d, 0x7f03006e, 0x7f0300b9,
			0x7f030144, 0x7f030145, 0x7f03019b, 0x7f030200, 0x7f030201,
			0x7f030202, 0x7f030203, 0x7f030204, 0x7f030205, 0x7f030206,
			0x7f030207, 0x7f030208, 0x7f030209, 0x7f03020a, 0x7f03020b,
			0x7f03020c, 0x7f03020e, 0x7f03020f, 0x7f030210, 0x7f030211,
			0x7f030212, 0x7f030233, 0x7f03029c, 0x7f03029d, 0x7f03029e,
			0x7f03029f, 0x7f0302a0, 0x7f0302a1, 0x7f0302a2, 0x7f0302a3,
			0x7f0302a4, 0x7f0302a5, 0x7f0302a6, 0x7f0302a7, 0x7f0302a8,
			0x7f0302a9, 0x7f0302aa, 0x7f0302ab, 0x7f0302ac, 0x7f0302ad,
			0x7f0302ae, 0x7f0302af, 0x7f0302b0, 0x7f0302b1, 0x7f0302b2,
			0x7f0302b3, 0x7f0302b4, 0x7f0302b5, 0x7f0302b6, 0x7f0302b7,
			0x7f0302b8, 0x7f0302b9, 0x7f0302ba, 0x7f0302bb, 0x7f0302bc,
			0x7f0302bd, 0x7f0302be, 0x7f0302bf, 0x7f0302c0, 0x7f0302c1,
			0x7f0302c2, 0x7f0302c3, 0x7f0302c4, 0x7f0302c5, 0x7f0302c6,
			0x7f0302c7, 0x7f0302c8, 0x7f0302c9, 0x7f0302cb, 0x7f0302cc,
			0x7f0302cd, 0x7f0302ce, 0x7f0302cf, 0x7f0302d0, 0x7f0302d1,
			0x7f0302d2, 0x7f0302d3, 0x7f0302d6, 0x7f0302db, 0x7f03036f,
			0x7f030370, 0x7f03039e, 0x7f0303a6, 0x7f0303ca, 0x7f0303dd,
			0x7f0303de, 0x7f0303df, 0x7f03051f, 0x7f030521, 0x7f030523,
			0x7f030536, };
	/**
	 * Close to idArray39 and idArray42 but not equal to either. For example, it holds 0x7f0302ae
	 * and 0x7f0302c5, which idArray42 leaves out, so the arrays cannot be swapped for one another.
	 */
	public static int[] idArray40 = {0x010100c4, 0x010100d5, 0x010100d6,
			0x010100d7, 0x010100d8, 0x010100d9, 0x010100dc, 0x010100f4,
			0x010100f5, 0x010100f6, 0x010100f7, 0x010100f8, 0x010100f9,
			0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140,
			0x010103b3, 0x010103b4, 0x010103b5, 0x010103b6, 0x01010440,
			0x0101053b, 0x0101053c, 0x7f03006c, 0x7f03006d, 0x7f03006e,
			0x7f0300b9, 0x7f0300e0, 0x7f0300e1, 0x7f0300e2, 0x7f0300e3,
			0x7f0300e4, 0x7f030141, 0x7f030144, 0x7f030145, 0x7f030200,
			0x7f030201, 0x7f030202, 0x7f030203, 0x7f030204, 0x7f030205,
			0x7f030206, 0x7f030207, 0x7f030208, 0x7f030209, 0x7f03020a,
			0x7f03020b, 0x7f03020c, 0x7f03020e, 0x7f03020f, 0x7f030210,
			0x7f030211, 0x7f030212, 0x7f030233, 0x7f030294, 0x7f03029c,
			0x7f03029d, 0x7f03029e, 0x7f03029f, 0x7f0302a0, 0x7f0302a1,
			0x7f0302a2, 0x7f0302a3, 0x7f0302a4, 0x7f0302a5, 0x7f0302a6,
			0x7f0302a7, 0x7f0302a8, 0x7f0302a9, 0x7f0302aa, 0x7f0302ab,
			0x7f0302ac, 0x7f0302ad, 0x7f0302ae, 0x7f0302af, 0x7f0302b0,
			0x7f0302b1, 0x7f0302b2, 0x7f0302b3, 0x7f0302b4, 0x7f0302b5,
			0x7f0302b6, 0x7f0302b7, 0x7f0302b8, 0x7f0302b9, 0x7f0302ba,
			0x7f0302bb, 0x7f0302bc, 0x7f0302bd, 0x7f0302be, 0x7f0302bf,
			0x7f0302c0, 0x7f0302c1, 0x7f0302c2, 0x7f0302c3, 0x7f0302c4,
			0x7f0302c5, 0x7f0302c6, 0x7f0302c7, 0x7f0302c8, 0x7f0302c9,
			0x7f0302cb, 0x7f0302cc, 0x7f0302cd, 0x7f0302ce, 0x7f0302cf,
			0x7f0302d0, 0x7f0302d1, 0x7f0302d2, 0x7f0302d3, 0x7f0302d6,
			0x7f0302d7, 0x7f0302db, };
	/**
	 * Two elements in ascending order.
	 */
	public static int[] idArray41 = {0x7f030147, 0x7f0303ab, };
	/**
	 * Differs from idArray40: it lacks 0x7f0302ae between 0x7f0302ad and 0x7f0302af, and
	 * 0x7f0302c5 between 0x7f0302c4 and 0x7f0302c6. It also has 0x010101b5 and 0x010101b6, which
	 * idArray40 does not. Code that relies on a value's position must use the array it was written
	 * for.
	 */
	public static int[] idArray42 = {0x010100c4, 0x010100d0, 0x010100dc,
			0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
			0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140,
			0x010101b5, 0x010101b6, 0x0101031f, 0x01010320, 0x01010321,
			0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326,
			0x01010327, 0x01010328, 0x010103b5, 0x010103b6, 0x010103fa,
			0x01010440, 0x7f030035, 0x7f030038, 0x7f03006c, 0x7f03006d,
			0x7f03006e, 0x7f0300b9, 0x7f030140, 0x7f030144, 0x7f030145,
			0x7f03018a, 0x7f03019b, 0x7f030200, 0x7f030201, 0x7f030202,
			0x7f030203, 0x7f030204, 0x7f030205, 0x7f030206, 0x7f030207,
			0x7f030208, 0x7f030209, 0x7f03020a, 0x7f03020b, 0x7f03020c,
			0x7f03020e, 0x7f03020f, 0x7f030210, 0x7f030211, 0x7f030212,
			0x7f030233, 0x7f03029c, 0x7f03029d, 0x7f03029e, 0x7f03029f,
			0x7f0302a0, 0x7f0302a1, 0x7f0302a2, 0x7f0302a3, 0x7f0302a4,
			0x7f0302a5, 0x7f0302a6, 0x7f0302a7, 0x7f0302a8, 0x7f0302a9,
			0x7f0302aa, 0x7f0302ab, 0x7f0302ac, 0x7f0302ad, 0x7f0302af,
			0x7f0302b0, 0x7f0302b1, 0x7f0302b2, 0x7f0302b3, 0x7f0302b4,
			0x7f0302b5, 0x7f0302b6, 0x7f0302b7, 0x7f0302b8, 0x7f0302b9,
			0x7f0302ba, 0x7f0302bb, 0x7f0302bc, 0x7f0302bd, 0x7f0302be,
			0x7f0302bf, 0x7f0302c0, 0x7f0302c1, 0x7f0302c2, 0x7f0302c3,
			0x7f0302c4, 0x7f0302c6, 0x7f0302c7, 0x7f0302c8, 0x7f0302c9,
			0x7f0302cb, 0x7f0302cc, 0x7f0302cd, 0x7f0302ce, 0x7f0302cf,
			0x7f0302d0, 0x7f0302d1, 0x7f0302d2, 0x7f0302d3, 0x7f0302d6,
			0x7f0302db, 0x7f03036f, 0x7f030370, 0x7f03039e, 0x7f0303a6,
			0x7f0303ca, 0x7f0303df, 0x7f030451, 0x7f030521, 0x7f030523, };
	/**
	 * Two elements, with valid indices 0 and 1.
	 */
	public static int[] idArray43 = {0x7f03028a, 0x7f03045b, };
	/**
	 * Seven elements, starting with 0x010100b3 (the only value in idArray02). Its last two values,
	 * 0x7f0302d4 and 0x7f0302d5, are consecutive.
	 */
	public static int[] idArray44 = {0x010100b3, 0x7f030297, 0x7f030298,
			0x7f030299, 0x7f0302ca, 0x7f0302d4, 0x7f0302d5, };
	/**
	 * Eleven elements in ascending order, with a run of six consecutive values from 0x7f030171 to
	 * 0x7f030176.
	 */
	public static int[] idArray45 = {0x7f030041, 0x7f030171, 0x7f030172,
			0x7f030173, 0x7f030174, 0x7f030175, 0x7f030176, 0x7f030178,
			0x7f030179, 0x7f03017a, 0x7f03033a, };
	/**
	 * Eight elements in ascending order.
	 */
	public static int[] idArray46 = {0x7f03003f, 0x7f030040, 0x7f03006b,
			0x7f0300ff, 0x7f0301a0, 0x7f030223, 0x7f030437, 0x7f0304d9, };
	/**
	 * One element, 0x7f0301b0. The same value appears in idArray01, idArray11, idArray22,
	 * idArray48, idArray50, idArray75, idArray100, idArray102, idArray114 and idArray121.
	 */
	public static int[] idArray47 = {0x7f0301b0, };
	/**
	 * Seven elements in ascending order. The second is the shared 0x7f0301b0.
	 */
	public static int[] idArray48 = {0x7f0300f6, 0x7f0301b0, 0x7f0301d8,
			0x7f0301d9, 0x7f03023d, 0x7f030421, 0x7f030427, };
	/**
	 * Two consecutive values. idArray51 holds only the first of them.
	 */
	public static int[] idArray49 = {0x7f030071, 0x7f030072, };
	/**
	 * 17 elements: one 0x0101 value, then 0x7f03 values, in ascending order.
	 */
	public static int[] idArray50 = {0x0101000e, 0x7f030058, 0x7f030059,
			0x7f030080, 0x7f0301b0, 0x7f0301c0, 0x7f0301e7, 0x7f0301e8,
			0x7f03023d, 0x7f030249, 0x7f030331, 0x7f0303d9, 0x7f0303f4,
			0x7f03040b, 0x7f030413, 0x7f030421, 0x7f03052b, };
	/**
	 * One element, equal to the first element of idArray49 but stored in its own array object.
	 */
	public static int[] idArray51 = {0x7f030071, };
	/**
	 * Two elements in ascending order.
	 */
	public static int[] idArray52 = {0x7f03027f, 0x7f0302e1, };
	/**
	 * Seven consecutive values from 0x7f030215 to 0x7f03021b.
	 */
	public static int[] idArray53 = {0x7f030215, 0x7f030216, 0x7f030217,
			0x7f030218, 0x7f030219, 0x7f03021a, 0x7f03021b, };
	/**
	 * Ten elements: five 0x0101 values, then five 0x7f03 values, in ascending order.
	 */
	public static int[] idArray54 = {0x01010532, 0x01010533, 0x0101053f,
			0x0101056f, 0x01010570, 0x7f030213, 0x7f03021c, 0x7f03021d,
			0x7f03021e, 0x7f030528, };
	/**
	 * Three elements in ascending order.
	 */
	public static int[] idArray55 = {0x01010109, 0x01010200, 0x7f030221, };
	/**
	 * Three elements in ascending order. idArray57 holds the same first and last values but not
	 * the middle 0x010100d0.
	 */
	public static int[] idArray56 = {0x01010003, 0x010100d0, 0x010100d1, };
	/**
	 * Two elements; it equals idArray56 with the middle element removed. Index 1 here therefore
	 * holds the value found at index 2 there.
	 */
	public static int[] idArray57 = {0x01010003, 0x010100d1, };
	/**
	 * Twelve elements, every one a 0x0101 value, in ascending order.
	 */
	public static int[] idArray58 = {0x0101019d, 0x0101019e, 0x010101a1,
			0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
			0x01010510, 0x01010511, 0x01010512, 0x01010513, };
	/**
	 * Two elements. Its first value, 0x010101a5, also opens idArray37 and appears in idArray99.
	 */
	public static int[] idArray59 = {0x010101a5, 0x01010514, };
	/**
	 * 14 elements in ascending order, with a run of four consecutive values from 0x7f030258 to
	 * 0x7f03025b.
	 */
	public static int[] idArray60 = {0x7f030033, 0x7f03007d, 0x7f030093,
			0x7f030157, 0x7f03016c, 0x7f030258, 0x7f030259, 0x7f03025a,
			0x7f03025b, 0x7f03038c, 0x7f0303f6, 0x7f0303f7, 0x7f0303f9,
			0x7f030538, };
	/**
	 * Eight elements in ascending order. All eight also appear in idArray24 or idArray101, but
	 * this array is its own object.
	 */
	public static int[] idArray61 = {0x7f0302f9, 0x7f0302fa, 0x7f0302fb,
			0x7f03038e, 0x7f030390, 0x7f030391, 0x7f030393, 0x7f030395, };
	/**
	 * 19 elements in ascending order, starting with ten consecutive 0x0101 values from 0x0101031f
	 * to 0x01010328.
	 */
	public static int[] idArray62 = {0x0101031f, 0x01010320, 0x01010321,
			0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326,
			0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f030170,
			0x7f030222, 0x7f03036f, 0x7f030371, 0x7f03051f, 0x7f030521,
			0x7f030523, };
	/**
	 * 21 elements. It shares its first 16 values with idArray65 and differs only at the end: this
	 * one ends with 0x7f03053a to 0x7f03053e, while idArray65 runs from 0x7f030539 to 0x7f03053d.
	 * The element at index 16 is therefore 0x7f03053a here and 0x7f030539 there.
	 */
	public static int[] idArray63 = {0x0101031f, 0x01010322, 0x01010323,
			0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328,
			0x010103fa, 0x01010440, 0x7f030170, 0x7f030222, 0x7f03036f,
			0x7f030371, 0x7f030521, 0x7f030523, 0x7f03053a, 0x7f03053b,
			0x7f03053c, 0x7f03053d, 0x7f03053e, };
	/**
	 * Twelve elements in ascending order, all 0x7f03 values.
	 */
	public static int[] idArray64 = {0x7f030170, 0x7f03019b, 0x7f030222,
			0x7f030288, 0x7f030371, 0x7f03039e, 0x7f0303a0, 0x7f0303a1,
			0x7f0303a2, 0x7f0303a3, 0x7f030431, 0x7f030521, };
	/**
	 * Same length (21) and same first 16 values as idArray63. The last five are shifted down by
	 * one, so the two arrays agree on 0x7f03053a to 0x7f03053d but at different indices.
	 */
	public static int[] idArray65 = {0x0101031f, 0x01010322, 0x01010323,
			0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328,
			0x010103fa, 0x01010440, 0x7f030170, 0x7f030222, 0x7f03036f,
			0x7f030371, 0x7f030521, 0x7f030523, 0x7f030539, 0x7f03053a,
			0x7f03053b, 0x7f03053c, 0x7f03053d, };
	/**
	 * 13 elements in ascending order, all 0x7f03 values.
	 */
	public static int[] idArray66 = {0x7f030222, 0x7f030371, 0x7f030372,
			0x7f030373, 0x7f030384, 0x7f030386, 0x7f030387, 0x7f030525,
			0x7f030526, 0x7f030527, 0x7f030533, 0x7f030534, 0x7f030535, };
	/**
	 * A long array sharing the 0x7f03029c run with idArray39, idArray40 and idArray42. It skips
	 * 0x7f0302be between 0x7f0302bd and 0x7f0302bf, so every later value sits one index earlier
	 * than in a run without that gap.
	 */
	public static int[] idArray67 = {0x010100c4, 0x010100f4, 0x010100f5,
			0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x010103b5,
			0x010103b6, 0x7f03006c, 0x7f03006d, 0x7f03006e, 0x7f0300b9,
			0x7f030144, 0x7f030145, 0x7f030233, 0x7f03029c, 0x7f03029d,
			0x7f03029e, 0x7f03029f, 0x7f0302a0, 0x7f0302a1, 0x7f0302a2,
			0x7f0302a3, 0x7f0302a4, 0x7f0302a5, 0x7f0302a6, 0x7f0302a7,
			0x7f0302a8, 0x7f0302a9, 0x7f0302aa, 0x7f0302ab, 0x7f0302ac,
			0x7f0302ad, 0x7f0302ae, 0x7f0302af, 0x7f0302b0, 0x7f0302b1,
			0x7f0302b2, 0x7f0302b3, 0x7f0302b4, 0x7f0302b5, 0x7f0302b6,
			0x7f0302b7, 0x7f0302b8, 0x7f0302b9, 0x7f0302ba, 0x7f0302bb,
			0x7f0302bc, 0x7f0302bd, 0x7f0302bf, 0x7f0302c0, 0x7f0302c1,
			0x7f0302c2, 0x7f0302c3, 0x7f0302c4, 0x7f0302c5, 0x7f0302c6,
			0x7f0302c7, 0x7f0302c8, 0x7f0302c9, 0x7f0302cb, 0x7f0302cc,
			0x7f0302cd, 0x7f0302ce, 0x7f0302cf, 0x7f0302d0, 0x7f0302d1,
			0x7f0302d2, 0x7f0302d3, 0x7f0302d6, 0x7f0302db, 0x7f030330,
			0x7f030335, 0x7f03033c, 0x7f030340, };
	/**
	 * Nine elements in ascending order: five 0x0101 values, then four 0x7f03 values.
	 */
	public static int[] idArray68 = {0x010100af, 0x010100c4, 0x01010126,
			0x01010127, 0x01010128, 0x7f030190, 0x7f030195, 0x7f030336,
			0x7f03041d, };
	/**
	 * Four elements, every one a 0x0101 value, in ascending order.
	 */
	public static int[] idArray69 = {0x010100b3, 0x010100f4, 0x010100f5,
			0x01010181, };
	/**
	 * Three elements in ascending order.
	 */
	public static int[] idArray70 = {0x7f03025c, 0x7f030260, 0x7f03051b, };
	/**
	 * Two consecutive 0x0101 values.
	 */
	public static int[] idArray71 = {0x010102ac, 0x010102ad, };
	/**
	 * Five elements. The first four, 0x7f030051 to 0x7f030054, are consecutive.
	 */
	public static int[] idArray72 = {0x7f030051, 0x7f030052, 0x7f030053,
			0x7f030054, 0x7f030058, };
	/**
	 * Six consecutive values from 0x7f0302fc to 0x7f030301, crossing from 0x...2ff to 0x...300.
	 */
	public static int[] idArray73 = {0x7f0302fc, 0x7f0302fd, 0x7f0302fe,
			0x7f0302ff, 0x7f030300, 0x7f030301, };
	/**
	 * Seven elements in ascending order, ending with four consecutive values from 0x7f03042a to
	 * 0x7f03042d.
	 */
	public static int[] idArray74 = {0x01010220, 0x0101048c, 0x7f0301a8,
			0x7f03042a, 0x7f03042b, 0x7f03042c, 0x7f03042d, };
	/**
	 * 22 elements in ascending order: six 0x0101 values, then 0x7f03 values.
	 */
	public static int[] idArray75 = {0x010100d4, 0x010101b7, 0x010101b8,
			0x010101b9, 0x010101ba, 0x010101e5, 0x7f030058, 0x7f030059,
			0x7f030160, 0x7f0301b0, 0x7f03024a, 0x7f03024c, 0x7f03024d,
			0x7f03024e, 0x7f030250, 0x7f030251, 0x7f0303f4, 0x7f03040b,
			0x7f030413, 0x7f03045e, 0x7f03045f, 0x7f030504, };
	/**
	 * Four elements in ascending order, starting with 0x0101000e, which also starts idArray50,
	 * idArray119 and idArray133.
	 */
	public static int[] idArray76 = {0x0101000e, 0x7f0300be, 0x7f030408,
			0x7f030430, };
	/**
	 * Eleven elements in ascending order, ending with three consecutive values from 0x7f03054d to
	 * 0x7f03054f.
	 */
	public static int[] idArray77 = {0x0101020d, 0x7f030058, 0x7f03017e,
			0x7f03017f, 0x7f030180, 0x7f030181, 0x7f03037f, 0x7f0303e4,
			0x7f03054d, 0x7f03054e, 0x7f03054f, };
	/**
	 * Ten elements. It starts with the same four consecutive 0x0101 values that follow 0x010100d4
	 * in idArray75.
	 */
	public static int[] idArray78 = {0x010101b7, 0x010101b8, 0x010101b9,
			0x010101ba, 0x7f03026c, 0x7f030278, 0x7f030279, 0x7f030280,
			0x7f030281, 0x7f030286, };
	/**
	 * 13 elements in ascending order, starting with 0x010101e5.
	 */
	public static int[] idArray79 = {0x010101e5, 0x7f0300a8, 0x7f0300c0,
			0x7f0300c2, 0x7f0300c3, 0x7f0300c4, 0x7f0300c5, 0x7f0303f4,
			0x7f03040b, 0x7f030413, 0x7f030455, 0x7f03045e, 0x7f03045f, };
	/**
	 * Eleven elements in ascending order. idArray83 holds two of its values, 0x7f0300a3 and
	 * 0x7f03052d.
	 */
	public static int[] idArray80 = {0x01010107, 0x7f030099, 0x7f03009b,
			0x7f03009d, 0x7f03009e, 0x7f0300a3, 0x7f0300b8, 0x7f0300c7,
			0x7f0301c2, 0x7f0301c9, 0x7f03052d, };
	/**
	 * Two consecutive values.
	 */
	public static int[] idArray81 = {0x7f030456, 0x7f030457, };
	/**
	 * Five elements in ascending order.
	 */
	public static int[] idArray82 = {0x7f030191, 0x7f030193, 0x7f030194,
			0x7f030196, 0x7f030291, };
	/**
	 * Two elements; both also appear in idArray80. The second is the only value of idArray128.
	 */
	public static int[] idArray83 = {0x7f0300a3, 0x7f03052d, };
	/**
	 * Two elements, 0x7f03040b and 0x7f030413. This pair recurs inside many larger arrays, such as
	 * idArray23, idArray24, idArray30, idArray50 and idArray133, each as its own copy.
	 */
	public static int[] idArray84 = {0x7f03040b, 0x7f030413, };
	/**
	 * Seven elements: four consecutive values, then three more consecutive values.
	 */
	public static int[] idArray85 = {0x7f0304dd, 0x7f0304de, 0x7f0304df,
			0x7f0304e0, 0x7f030516, 0x7f030517, 0x7f030518, };
	/**
	 * Three elements. It differs from idArray87 only at index 0: 0x010104b6 here, 0x01010034
	 * there.
	 */
	public static int[] idArray86 = {0x010104b6, 0x0101057f, 0x7f0302e0, };
	/**
	 * Three elements, sharing its last two with idArray86.
	 */
	public static int[] idArray87 = {0x01010034, 0x0101057f, 0x7f0302e0, };
	/**
	 * Three elements in ascending order.
	 */
	public static int[] idArray88 = {0x7f030058, 0x7f0300ea, 0x7f030289, };
	/**
	 * Five elements in ascending order.
	 */
	public static int[] idArray89 = {0x7f0302f3, 0x7f0302f5, 0x7f030379,
			0x7f030467, 0x7f0304f6, };
	/**
	 * Six elements, all 0x0101 values, in ascending order.
	 */
	public static int[] idArray90 = {0x0101000e, 0x010100d0, 0x01010194,
			0x010101de, 0x010101df, 0x010101e0, };
	/**
	 * 23 elements in ascending order: 13 values starting with 0x0101, then ten starting with
	 * 0x7f03.
	 */
	public static int[] idArray91 = {0x01010002, 0x0101000e, 0x010100d0,
			0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1,
			0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f,
			0x7f030010, 0x7f030024, 0x7f030026, 0x7f030032, 0x7f030148,
			0x7f030250, 0x7f030251, 0x7f030382, 0x7f030419, 0x7f03050c, };
	/**
	 * Nine elements. The 0x0101 values from 0x0101012c to 0x01010131 are consecutive.
	 */
	public static int[] idArray92 = {0x010100ae, 0x0101012c, 0x0101012d,
			0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 0x7f0303d8,
			0x7f030460, };
	/**
	 * Six consecutive values from 0x7f030341 to 0x7f030346.
	 */
	public static int[] idArray93 = {0x7f030341, 0x7f030342, 0x7f030343,
			0x7f030344, 0x7f030345, 0x7f030346, };
	/**
	 * Ten elements in ascending order.
	 */
	public static int[] idArray94 = {0x7f030035, 0x7f030038, 0x7f03019b,
			0x7f03036e, 0x7f030370, 0x7f03039e, 0x7f0303dd, 0x7f0303de,
			0x7f0303df, 0x7f030521, };
	/**
	 * Two elements in ascending order.
	 */
	public static int[] idArray95 = {0x7f030385, 0x7f030388, };
	/**
	 * Six elements in ascending order.
	 */
	public static int[] idArray96 = {0x7f03003c, 0x7f03016d, 0x7f030294,
			0x7f030347, 0x7f03036f, 0x7f030422, };
	/**
	 * Two elements in ascending order.
	 */
	public static int[] idArray97 = {0x7f030182, 0x7f030295, };
	/**
	 * Three consecutive values.
	 */
	public static int[] idArray98 = {0x7f030494, 0x7f030495, 0x7f030496, };
	/**
	 * Five elements: three 0x0101 values, then two 0x7f03 values.
	 */
	public static int[] idArray99 = {0x01010155, 0x01010159, 0x010101a5,
			0x7f0302f8, 0x7f03040b, };
	/**
	 * 16 elements in ascending order.
	 */
	public static int[] idArray100 = {0x7f030027, 0x7f030058, 0x7f0301b0,
			0x7f03026a, 0x7f03026b, 0x7f030270, 0x7f030271, 0x7f030275,
			0x7f030276, 0x7f030277, 0x7f030283, 0x7f030284, 0x7f030285,
			0x7f030286, 0x7f03028e, 0x7f030337, };
	/**
	 * Eight elements. The trailing comma on the previous line and the lone closing brace on this
	 * line do not add a ninth element; the length is still 8.
	 */
	public static int[] idArray101 = {0x7f030236, 0x7f030273, 0x7f030339,
			0x7f03038e, 0x7f030393, 0x7f030395, 0x7f03040b, 0x7f030413,
			};
	/**
	 * 36 elements in ascending order, starting with 0x010100b3, the value held alone by idArray02.
	 */
	public static int[] idArray102 = {0x010100b3, 0x010100d4, 0x010100dd,
			0x0101011f, 0x7f030083, 0x7f030193, 0x7f030194, 0x7f0301a6,
			0x7f0301b0, 0x7f030236, 0x7f03026b, 0x7f03026d, 0x7f03026f,
			0x7f030270, 0x7f030271, 0x7f030272, 0x7f030277, 0x7f030278,
			0x7f030279, 0x7f03027a, 0x7f03027b, 0x7f03027c, 0x7f03027d,
			0x7f03027e, 0x7f030282, 0x7f030284, 0x7f030286, 0x7f030287,
			0x7f030337, 0x7f03040b, 0x7f030413, 0x7f030461, 0x7f030462,
			0x7f030463, 0x7f030464, 0x7f03050d, };
	/**
	 * Two elements in ascending order.
	 */
	public static int[] idArray103 = {0x7f0300e7, 0x7f030492, };
	/**
	 * 19 elements in ascending order, including five consecutive values from 0x7f030440 to
	 * 0x7f030444.
	 */
	public static int[] idArray104 = {0x7f030043, 0x7f030198, 0x7f030199,
			0x7f03019a, 0x7f0302df, 0x7f03032b, 0x7f030334, 0x7f030374,
			0x7f03037d, 0x7f03038a, 0x7f0303f5, 0x7f030440, 0x7f030441,
			0x7f030442, 0x7f030443, 0x7f030444, 0x7f03050e, 0x7f03050f,
			0x7f030510, };
	/**
	 * Three elements in ascending order.
	 */
	public static int[] idArray105 = {0x01010176, 0x010102c9, 0x7f03038b, };
	/**
	 * One element; only index 0 is valid.
	 */
	public static int[] idArray106 = {0x7f030452, };
	/**
	 * Five elements in ascending order.
	 */
	public static int[] idArray107 = {0x010100dc, 0x0101031f, 0x7f0302be,
			0x7f03036f, 0x7f030536, };
	/**
	 * One element, 0x7f030318, the same value found in the middle of idArray34.
	 */
	public static int[] idArray108 = {0x7f030318, };
	/**
	 * Two elements in ascending order.
	 */
	public static int[] idArray109 = {0x7f03033e, 0x7f03052e, };
	/**
	 * Two elements in ascending order.
	 */
	public static int[] idArray110 = {0x7f03038d, 0x7f030394, };
	/**
	 * Twelve elements in ascending order, with five consecutive values from 0x7f0301e9 to
	 * 0x7f0301ed.
	 */
	public static int[] idArray111 = {0x010100c4, 0x010100eb, 0x010100f1,
			0x7f0301e9, 0x7f0301ea, 0x7f0301eb, 0x7f0301ec, 0x7f0301ed,
			0x7f030296, 0x7f0303f3, 0x7f030436, 0x7f030446, };
	/**
	 * One element.
	 */
	public static int[] idArray112 = {0x7f030265, };
	/**
	 * One element.
	 */
	public static int[] idArray113 = {0x7f030078, };
	/**
	 * 13 elements in ascending order.
	 */
	public static int[] idArray114 = {0x01010034, 0x0101014f, 0x01010150,
			0x7f030058, 0x7f030183, 0x7f030186, 0x7f0301b0, 0x7f030220,
			0x7f03023e, 0x7f030379, 0x7f03045e, 0x7f03045f, 0x7f0304f4, };
	/**
	 * 29 elements in ascending order: seven 0x0101 values, then 0x7f03 values.
	 */
	public static int[] idArray115 = {0x01010034, 0x010100da, 0x0101011f,
			0x0101014f, 0x01010150, 0x01010220, 0x01010264, 0x7f030036,
			0x7f030037, 0x7f030045, 0x7f03004e, 0x7f030058, 0x7f0300ec,
			0x7f03013e, 0x7f030185, 0x7f030225, 0x7f030236, 0x7f03023e,
			0x7f030252, 0x7f030293, 0x7f0303e0, 0x7f0303e1, 0x7f0303ff,
			0x7f030400, 0x7f030401, 0x7f030465, 0x7f03046e, 0x7f03052c,
			0x7f030537, };
	/**
	 * Ten elements in ascending order. The run from 0x7f03015b to 0x7f030165 skips 0x7f030160, so
	 * the length is 10, not 11.
	 */
	public static int[] idArray116 = {0x7f03015b, 0x7f03015c, 0x7f03015d,
			0x7f03015e, 0x7f03015f, 0x7f030161, 0x7f030162, 0x7f030163,
			0x7f030164, 0x7f030165, };
	/**
	 * Eleven elements. The first seven are consecutive, from 0x7f03014f to 0x7f030155, a superset
	 * of the five such values in idArray27.
	 */
	public static int[] idArray117 = {0x7f03014f, 0x7f030150, 0x7f030151,
			0x7f030152, 0x7f030153, 0x7f030154, 0x7f030155, 0x7f03040b,
			0x7f030413, 0x7f03045e, 0x7f03045f, };
	/**
	 * Eight elements in ascending order. It starts with the same four values as idArray24:
	 * 0x0101011f, 0x01010120, 0x01010440 and 0x7f030058.
	 */
	public static int[] idArray118 = {0x0101011f, 0x01010120, 0x01010440,
			0x7f030058, 0x7f030073, 0x7f03015a, 0x7f03040b, 0x7f030413, };
	/**
	 * 30 elements in ascending order: five 0x0101 values, then 0x7f03 values.
	 */
	public static int[] idArray119 = {0x0101000e, 0x01010024, 0x01010146,
			0x010102de, 0x010102df, 0x7f030234, 0x7f030235, 0x7f03028c,
			0x7f03028d, 0x7f03033f, 0x7f0304da, 0x7f0304db, 0x7f0304dc,
			0x7f0304e1, 0x7f0304e2, 0x7f0304e3, 0x7f0304e7, 0x7f0304e8,
			0x7f0304e9, 0x7f0304ea, 0x7f0304eb, 0x7f0304ef, 0x7f0304f0,
			0x7f0304f1, 0x7f030512, 0x7f030513, 0x7f030514, 0x7f030519,
			0x7f03051a, 0x7f03051b, };
	/**
	 * Three consecutive values.
	 */
	public static int[] idArray120 = {0x7f030433, 0x7f030434, 0x7f030435, };
	/**
	 * Ten elements in ascending order.
	 */
	public static int[] idArray121 = {0x0101011f, 0x7f030025, 0x7f03003a,
			0x7f030055, 0x7f030058, 0x7f030059, 0x7f0301b0, 0x7f03032c,
			0x7f03040b, 0x7f030413, };
	/**
	 * Five elements in ascending order.
	 */
	public static int[] idArray122 = {0x010100b2, 0x01010176, 0x0101017b,
			0x01010262, 0x7f0303d2, };
	/**
	 * Two elements. Its second value, 0x7f030146, also opens idArray139.
	 */
	public static int[] idArray123 = {0x010100d0, 0x7f030146, };
	/**
	 * A separate array with the same six values, in the same order, as idArray08.
	 */
	public static int[] idArray124 = {0x0101011c, 0x01010194, 0x01010195,
			0x01010196, 0x0101030c, 0x0101030d, };
	/**
	 * One element, 0x01010199.
	 */
	public static int[] idArray125 = {0x01010199, };
	/**
	 * One element.
	 */
	public static int[] idArray126 = {0x7f030187, };
	/**
	 * 14 elements in ascending order.
	 */
	public static int[] idArray127 = {0x01010124, 0x01010125, 0x01010142,
			0x7f030424, 0x7f03043f, 0x7f030470, 0x7f030471, 0x7f030473,
			0x7f0304e4, 0x7f0304e5, 0x7f0304e6, 0x7f030511, 0x7f03051d,
			0x7f03051e, };
	/**
	 * One element, 0x7f03052d, which also appears in idArray80 and idArray83.
	 */
	public static int[] idArray128 = {0x7f03052d, };
	/**
	 * Three elements in ascending order.
	 */
	public static int[] idArray129 = {0x01010002, 0x010100f2, 0x0101014f, };
	/**
	 * 27 elements in ascending order. The run from 0x7f030474 upward has gaps at 0x7f03048a and
	 * 0x7f03048d, so the last value, 0x7f030490, sits at index 26 rather than 28.
	 */
	public static int[] idArray130 = {0x7f030474, 0x7f030475, 0x7f030476,
			0x7f030477, 0x7f030478, 0x7f030479, 0x7f03047a, 0x7f03047b,
			0x7f03047c, 0x7f03047d, 0x7f03047e, 0x7f03047f, 0x7f030480,
			0x7f030481, 0x7f030482, 0x7f030483, 0x7f030484, 0x7f030485,
			0x7f030486, 0x7f030487, 0x7f030488, 0x7f030489, 0x7f03048b,
			0x7f03048c, 0x7f03048e, 0x7f03048f, 0x7f030490, };
	/**
	 * 16 elements in ascending order. Its last four match values also found in idArray18.
	 */
	public static int[] idArray131 = {0x01010095, 0x01010096, 0x01010097,
			0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
			0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f030214,
			0x7f03021d, 0x7f030497, 0x7f0304ce, };
	/**
	 * One element.
	 */
	public static int[] idArray132 = {0x7f0304c9, };
	/**
	 * A long array in ascending order: seven 0x0101 values, then 0x7f03 values, ending with
	 * 0x7f03046d.
	 */
	public static int[] idArray133 = {0x0101000e, 0x0101009a, 0x0101011f,
			0x0101013f, 0x01010150, 0x01010157, 0x0101015a, 0x7f030088,
			0x7f030089, 0x7f03008a, 0x7f03008b, 0x7f03008c, 0x7f03008d,
			0x7f03008e, 0x7f03008f, 0x7f030090, 0x7f030091, 0x7f030092,
			0x7f030166, 0x7f030167, 0x7f030168, 0x7f030169, 0x7f03016a,
			0x7f03016b, 0x7f03016e, 0x7f03016f, 0x7f0301b6, 0x7f0301b7,
			0x7f0301b8, 0x7f0301b9, 0x7f0301ba, 0x7f0301bb, 0x7f0301bc,
			0x7f0301bd, 0x7f0301c3, 0x7f0301c4, 0x7f0301c5, 0x7f0301c6,
			0x7f0301c7, 0x7f0301c8, 0x7f0301ca, 0x7f0301cb, 0x7f0301cf,
			0x7f030238, 0x7f030239, 0x7f03023a, 0x7f03023b, 0x7f030241,
			0x7f030242, 0x7f030243, 0x7f030244, 0x7f030399, 0x7f03039a,
			0x7f03039b, 0x7f03039c, 0x7f03039d, 0x7f0303a8, 0x7f0303a9,
			0x7f0303aa, 0x7f0303d5, 0x7f0303d6, 0x7f0303d7, 0x7f03040b,
			0x7f030413, 0x7f03044a, 0x7f03044b, 0x7f03044c, 0x7f03044d,
			0x7f03044e, 0x7f03044f, 0x7f030450, 0x7f03046b, 0x7f03046c,
			0x7f03046d, };
	/**
	 * Three elements: one 0x0101 value, then two consecutive 0x7f03 values.
	 */
	public static int[] idArray134 = {0x01010034, 0x7f0301be, 0x7f0301bf, };
	/**
	 * 30 elements in ascending order. The six consecutive values 0x7f030149 to 0x7f03014e also
	 * appear in idArray01.
	 */
	public static int[] idArray135 = {0x010100af, 0x01010140, 0x7f03009a,
			0x7f0300f4, 0x7f0300f5, 0x7f030149, 0x7f03014a, 0x7f03014b,
			0x7f03014c, 0x7f03014d, 0x7f03014e, 0x7f0302f2, 0x7f0302f4,
			0x7f03032d, 0x7f030337, 0x7f030377, 0x7f030378, 0x7f0303d2,
			0x7f030466, 0x7f030468, 0x7f030469, 0x7f0304f5, 0x7f0304f9,
			0x7f0304fa, 0x7f0304fb, 0x7f0304fc, 0x7f0304fd, 0x7f0304fe,
			0x7f030500, 0x7f030501, };
	/**
	 * Nine elements in ascending order.
	 */
	public static int[] idArray136 = {0x01010034, 0x01010098, 0x010100d5,
			0x010100f6, 0x0101013f, 0x01010140, 0x0101014f, 0x7f030058,
			0x7f030420, };
	/**
	 * Twelve elements in ascending order. The nine consecutive values from 0x01010320 to
	 * 0x01010328 match part of idArray62.
	 */
	public static int[] idArray137 = {0x01010320, 0x01010321, 0x01010322,
			0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327,
			0x01010328, 0x010103fa, 0x01010440, 0x7f03051f, };
	/**
	 * Eleven elements in ascending order.
	 */
	public static int[] idArray138 = {0x010100d0, 0x7f03004b, 0x7f030142,
			0x7f030143, 0x7f0301ab, 0x7f030295, 0x7f03036c, 0x7f03039e,
			0x7f030447, 0x7f030520, 0x7f030522, };
	/**
	 * Five elements. The last four, 0x7f0303ed to 0x7f0303f0, are consecutive.
	 */
	public static int[] idArray139 = {0x7f030146, 0x7f0303ed, 0x7f0303ee,
			0x7f0303ef, 0x7f0303f0, };
	/**
	 * Five elements in ascending order. Its first value, 0x01010000, is the smallest value in any
	 * array in this class.
	 */
	public static int[] idArray140 = {0x01010000, 0x010100da, 0x7f03038f,
			0x7f030392, 0x7f0304d8, };
	/**
	 * Three elements in ascending order.
	 */
	public static int[] idArray141 = {0x010100d4, 0x7f030058, 0x7f030059, };
	/**
	 * One element, 0x010100c4, which also opens idArray39, idArray40, idArray42 and idArray67.
	 */
	public static int[] idArray142 = {0x010100c4, };
	/**
	 * The last array in the class: three elements in ascending order. Like every array here, it is
	 * created once when the class is initialized and shared by all readers.
	 */
	public static int[] idArray143 = {0x010100d0, 0x010100f2, 0x010100f3, };
}
