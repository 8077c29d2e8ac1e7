/*
 * Holds nine public static final int constants and no methods, so the class carries no state or
 * behavior of its own.
 */
package kotlin.coroutines.intrinsics.qwY.idekncohoidgttkftfihtdz;

/**
 * Because every field is a compile-time constant, Java copies their values into any class that
 * reads them, so changing a value here requires recompiling those callers.
 */
public final class psrbvuvvlbullbawjyjqqjjmpvybv {

    /** -235461156 */
    public static final int EVQKQWBBQF = -235461156;
    /** 1163381716 */
    public static final int RFFLDBXXXW = 1163381716;
    /** 1881372895 */
    public static final int KQOPLDWVQA = 1881372895;
    /** -1355949685 */
    public static final int FWONXHSRPV = -1355949685;
    /** 462362439 */
    public static final int WHJREOWLYG = 462362439;
    /** 1863978972 */
    public static final int YHCHNWZXVG = 1863978972;
    /** 58220632 */
    public static final int FXTMOEYKQU = 58220632;
    /** 530948385 */
    public static final int JBUQHJJHBU = 530948385;
    /** 347713613 */
    public static final int CQBXFOEIZG = 347713613;
}
