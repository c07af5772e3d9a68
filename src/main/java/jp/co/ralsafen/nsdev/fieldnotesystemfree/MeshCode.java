/*
 * Converts a point, given either as millionths of a degree or as
 * "degrees.minutes.seconds.fraction" strings, into nested grid codes at nine levels, together with
 * the corner coordinate of each cell, and provides cell sizes and offsets for each level. The int
 * constructor first formats its values into that string form with strLatitudeLongitude. Both
 * constructors then pass through the public setMeshCode, which parses the strings into total
 * seconds of arc and hands them to the private overload. That overload divides the seconds level
 * by level, appends each index to its parent's code, and stores every code and corner in the
 * fields that the getters read. Calling setMeshCode again replaces every code and corner, but
 * getLatitude and getLongitude still return what the constructor stored.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MeshCode {

    /**
     * Level indexes used by the integer dispatchers getMesh, getMeshLatitude, getMeshLongitude,
     * the two Move dispatchers and the two Span dispatchers; any other number falls to their
     * default of "" or 0.
     */
    private static final int iMesh1No    = 0;
    private static final int iMesh2No    = 1;
    private static final int iMeshx5No   = 2;
    private static final int iMeshx2No   = 3;
    private static final int iMesh3No    = 4;
    private static final int iMesh4No    = 5;
    private static final int iMesh5No    = 6;
    private static final int iMesh6No    = 7;
    private static final int iMesh7No    = 8;

    /**
     * Code strings. Each one is its parent's code plus "-" and its own digits: Mesh2 extends
     * Mesh1, Meshx5, Meshx2 and Mesh3 extend Mesh2, Mesh4 and Mesh7 extend Mesh3, Mesh5 extends
     * Mesh4 and Mesh6 extends Mesh5.
     */
    private String Mesh1 = null;
    private String Mesh2 = null;
    private String Meshx5 = null;
    private String Meshx2 = null;
    private String Mesh3 = null;
    private String Mesh4 = null;
    private String Mesh5 = null;
    private String Mesh6 = null;
    private String Mesh7 = null;
    /**
     * Set only by the constructors: as passed to the String constructor, or as formatted by
     * strLatitudeLongitude for the int constructor.
     */
    private String Latitude = null;
    private String Longitude = null;

    /**
     * Millionths of a degree, derived in the private setMeshCode from the parsed seconds and
     * truncated by intValue.
     */
    private int intLatitude = 0;
    private int intLongitude = 0;

    /**
     * Cell corners in millionths of a degree, at the lowest latitude and lowest longitude of each
     * cell; every level adds its own offset to its parent's corner.
     */
    private int Mesh1Latitude = 0;
    private int Mesh1Longitude = 0;

    private int Mesh2Latitude = 0;
    private int Mesh2Longitude = 0;

    private int Meshx5Latitude = 0;
    private int Meshx5Longitude = 0;

    private int Meshx2Latitude = 0;
    private int Meshx2Longitude = 0;

    private int Mesh3Latitude = 0;
    private int Mesh3Longitude = 0;

    private int Mesh4Latitude = 0;
    private int Mesh4Longitude = 0;

    private int Mesh5Latitude = 0;
    private int Mesh5Longitude = 0;

    private int Mesh6Latitude = 0;
    private int Mesh6Longitude = 0;

    private int Mesh7Latitude = 0;
    private int Mesh7Longitude = 0;

    // 定数定義
    BigDecimal BigD_1000000 = new BigDecimal("1000000");
    /**
     * These constants are instance fields, so they are initialised before any constructor body
     * runs and are ready when the constructors call setMeshCode; 3600 converts between degrees and
     * seconds of arc.
     */
    BigDecimal BigD_3600 = new BigDecimal("3600");
    // 1次桁区画
    BigDecimal BigD_2400 = new BigDecimal("2400");
    // 2次桁区画
    BigDecimal BigD_450 = new BigDecimal("450");
    /**
     * Cell sizes in seconds of arc, taken as latitude/longitude pairs: 2400/3600 for the first
     * level, 300/450 for its eighths, 150/225 halves, 60/90 fifths, 30/45 tenths and 3/4.5
     * hundredths of those eighths, then 15/22.5, 7.5/11.25 and 3.75/5.625 for successive halves of
     * a tenth.
     */
    BigDecimal BigD_300 = new BigDecimal("300");
    // 2分の1次桁区画
    BigDecimal BigD_225 = new BigDecimal("225");
    BigDecimal BigD_150 = new BigDecimal("150");
    /**
     * Longitude is reduced by 100 degrees before the first-level column is taken, and the corner
     * adds the 100 back.
     */
    BigDecimal BigD_100 = new BigDecimal("100");
    BigDecimal BigD_90 = new BigDecimal("90");
    BigDecimal BigD_60 = new BigDecimal("60");
    BigDecimal BigD_45 = new BigDecimal("45");
    BigDecimal BigD_40 = new BigDecimal("40");
    BigDecimal BigD_30 = new BigDecimal("30");
    BigDecimal BigD_22_5 = new BigDecimal("22.5");
    BigDecimal BigD_15 = new BigDecimal("15");
    BigDecimal BigD_11_25 = new BigDecimal("11.25");
    /**
     * 8 is the number of second-level cells per first-level side, used when indexes become corner
     * offsets.
     */
    BigDecimal BigD_8 = new BigDecimal("8");
    BigDecimal BigD_7_5 = new BigDecimal("7.5");
    BigDecimal BigD_5_625 = new BigDecimal("5.625");
    BigDecimal BigD_4_5 = new BigDecimal("4.5");
    BigDecimal BigD_3_75 = new BigDecimal("3.75");
    BigDecimal BigD_3 = new BigDecimal("3");
    // 汎用数値
    BigDecimal BigD_2 = new BigDecimal("2");

    public MeshCode(int intLatitude, int intLongitude) {

        this.Latitude = strLatitudeLongitude(intLatitude);
        this.Longitude = strLatitudeLongitude(intLongitude);

        setMeshCode(Latitude, Longitude);
    }

    /**
     * Expects four dot-separated integer fields, degrees.minutes.seconds.fraction, for each
     * argument.
     */
    public MeshCode(String strLatitude, String strLongitude) {

        Latitude = strLatitude;
        Longitude = strLongitude;

        setMeshCode(strLatitude, strLongitude);
    }


    public void setMeshCode(String strLatitude, String strLongitude) {

        //#LatitudeとLongitudeを「.」で区切り、度と,分と,秒と,秒の小数部を抜き出す。

        // Appending "..." guarantees that indexes 0 to 3 exist, so a short input fails while
        // parsing rather than while indexing.
        String[] LatitudeParts = (strLatitude + "...").split("\\.", -1);

        BigDecimal BigD_Degree = BigDecimal.valueOf(Long.valueOf(LatitudeParts[0]));
        BigDecimal zc_lat = BigD_3600.multiply(BigD_Degree);

        BigDecimal BigD_Minute = BigDecimal.valueOf(Long.valueOf(LatitudeParts[1]));
        zc_lat = zc_lat.add(BigD_60.multiply(BigD_Minute));

        BigDecimal BigD_Second = BigDecimal.valueOf(Long.valueOf(LatitudeParts[2]));
        zc_lat = zc_lat.add(BigD_Second);

        // The fraction's scale equals its digit count, so "157" is 0.157 and "05" is 0.05; leading
        // zeros in the fraction keep their place value.
        BigDecimal BigD_SecondFraction = BigDecimal.valueOf(Long.valueOf(LatitudeParts[3]),LatitudeParts[3].length());
        zc_lat = zc_lat.add(BigD_SecondFraction);

        String[] LongitudeParts = (strLongitude + "...").split("\\.", -1);


        BigD_Degree = BigDecimal.valueOf(Long.valueOf(LongitudeParts[0]));
        BigDecimal zc_lon = BigD_3600.multiply(BigD_Degree);

        BigD_Minute = BigDecimal.valueOf(Long.valueOf(LongitudeParts[1]));
        zc_lon= zc_lon.add(BigD_60.multiply(BigD_Minute));

        BigD_Second = BigDecimal.valueOf(Long.valueOf(LongitudeParts[2]));
        zc_lon= zc_lon.add(BigD_Second);

        BigD_SecondFraction = BigDecimal.valueOf(Long.valueOf(LongitudeParts[3]),LongitudeParts[3].length());
        zc_lon= zc_lon.add(BigD_SecondFraction);

        setMeshCode(zc_lat, zc_lon);
    }

    /**
     * Each level divides the current remainder by its cell size using RoundingMode.DOWN to get an
     * index, then subtracts index×size. E6 carries the latitude remainder and E4 the longitude
     * remainder. Meshx5, Meshx2 and Mesh7 read the remainder without reducing it, so Meshx5 and
     * Meshx2 work inside the Mesh2 cell, and Mesh7 and Mesh4 both start from the Mesh3 remainder.
     * The order of the steps is therefore required.
     */
    private void setMeshCode(BigDecimal zc_lat, BigDecimal zc_lon){

        BigDecimal E1 = new BigDecimal("0.000000");

        BigDecimal E2 = new BigDecimal("0");
        BigDecimal E4 = new BigDecimal("0.000000");
        BigDecimal E5 = new BigDecimal("0.000000");

        BigDecimal E6 = zc_lat;

        BigDecimal E7 = zc_lon;

        // Rounds to six decimals of a degree with HALF_EVEN, then scales to an integer: 128369.157
        // / 3600 = 35.658099, giving 35658099.
        E1 = E6.divide(BigD_3600,6, RoundingMode.HALF_EVEN).multiply(BigD_1000000);
        E4  = E7.divide(BigD_3600,6, RoundingMode.HALF_EVEN).multiply(BigD_1000000);

        // 緯度経度[＊10の－6乗度]
        this.intLatitude = E1.intValue();
        this.intLongitude = E4.intValue();

        // E4 is reused here as longitude seconds minus 360000; for example 503140 − 360000 =
        // 143140.
        E4=E7.subtract(BigD_100.multiply(BigD_3600));

        // First-level rows are 40 minutes of latitude and columns are 1 degree of longitude:
        // 128369.157 / 2400 gives 53, and 143140 / 3600 gives 39.
        E5 = E6.divide(BigD_2400,0, RoundingMode.DOWN);
        E2=  E4.divide(BigD_3600,0, RoundingMode.DOWN);

        // Prefixing "0" and keeping the right two characters always gives two digits: 5 becomes
        // "05", and 53 becomes "053" and then "53", so the example code is "5339".
        String WW_s = "0" + E5.toString();
        String WW_s2 = NSDevRight(WW_s,2);
        String WW_s3 = "0" + E2.toString();


        this.Mesh1 = WW_s2 + NSDevRight(WW_s3,2);

        // Remainders inside the first-level cell; in the example these are 1169.157 and 2740
        // seconds.
        E6 = E6.subtract(E5.multiply(BigD_2400));

        E4=E4.subtract(E2.multiply(BigD_3600));

        // A row is 40/60 degree, so row 53 gives 2120000000 / 60 rounded HALF_EVEN to 35333333;
        // the longitude corner is (39 + 100) × 1000000 = 139000000.
        Mesh1Latitude = new BigDecimal(E5.toString()).multiply(BigD_1000000).multiply(BigD_40).divide(BigD_60,RoundingMode.HALF_EVEN).intValue()  ;
        Mesh1Longitude = new BigDecimal(E2.toString()).add(BigD_100).multiply(BigD_1000000).intValue();

        // An 8×8 split of the first-level cell into 300-second rows and 450-second columns, with
        // indexes 0 to 7: 1169.157 gives 3 and 2740 gives 6, so the code is "5339-36".
        E5 = E6.divide(BigD_300, 0, RoundingMode.DOWN);
        E2=  E4.divide(BigD_450, 0, RoundingMode.DOWN);

        this.Mesh2 =this.Mesh1 + "-" + E5.toString() + E2.toString();

        // Remainders become 269.157 and 40 seconds.
        E6 = E6.subtract(E5.multiply(BigD_300));
        E4= E4.subtract(E2.multiply(BigD_450));

        // Each divide keeps scale 0 and rounds HALF_EVEN: row 3 gives 2000000 / 8 = 250000, so the
        // latitude corner is 35583333; column 6 gives 750000, so the longitude corner is
        // 139750000.
        Mesh2Latitude = new BigDecimal(E5.toString()).multiply(BigD_1000000).multiply(BigD_40).divide(BigD_60,RoundingMode.HALF_EVEN).divide(BigD_8,RoundingMode.HALF_EVEN).intValue() + Mesh1Latitude;
        Mesh2Longitude = new BigDecimal(E2.toString()).multiply(BigD_1000000).divide(BigD_8,RoundingMode.HALF_EVEN).intValue() + Mesh1Longitude;

        // Half cells of 150 and 225 seconds, each index 0 or 1: 269.157 gives 1 and 40 gives 0.
        E1 = E6.divide(BigD_150, 0, RoundingMode.DOWN);
        BigDecimal E8 = E4.divide(BigD_225, 0, RoundingMode.DOWN);

        String WW;
        // Quadrant digit: 1 when both halves are 0, 2 when only the longitude half is 1, 3 when
        // only the latitude half is 1, and 4 when both are 1. The corner adds the truncated span,
        // so the example's "3" moves the latitude to 35583333 + 41666 = 35624999.
        if(E1.compareTo(BigDecimal.ZERO)==0) {
            if(E8.compareTo(BigDecimal.ZERO)==0) {
                //方位系ID = “1”
                WW = "1";

                Meshx5Latitude = Mesh2Latitude;
                Meshx5Longitude = Mesh2Longitude;
            }else {
                //方位系ID = “2”

                WW = "2";

                Meshx5Latitude = Mesh2Latitude;
                Meshx5Longitude = Mesh2Longitude + getMeshx5LongitudeSpan();
            }
        }else {
            if (E8.compareTo(BigDecimal.ZERO)==0) {
                //方位系ID = “3”

                WW = "3";
                Meshx5Latitude = Mesh2Latitude + getMeshx5LatitudeSpan();
                Meshx5Longitude = Mesh2Longitude;
            }else {
                //方位系ID = “4”
                WW = "4";
                Meshx5Latitude = Mesh2Latitude + getMeshx5LatitudeSpan();
                Meshx5Longitude = Mesh2Longitude + getMeshx5LongitudeSpan();
            }
        }

        this.Meshx5 = this.Mesh2 + "-" + WW;

        // Fifths of 60 and 90 seconds with indexes 0 to 4, doubled to the even digits 0 to 8 of a
        // tenths scale: 269.157 gives 4, written as "8", and 40 gives "0", so the code is
        // "5339-36-80-5".
        E1 = E6.divide(BigD_60,0, RoundingMode.DOWN);
        E8 = E4.divide(BigD_90,0, RoundingMode.DOWN);

        BigDecimal k = E1.multiply(BigD_2);
        BigDecimal k2 = E8.multiply(BigD_2);

        this.Meshx2 = this.Mesh2 + "-" + k.toString() + k2.toString() + "-5";

        // The doubled index is treated as tenths of the Mesh2 cell: 8 gives 5333333, then 666667,
        // then 66667, for a latitude corner of 35650000.
        Meshx2Latitude = new BigDecimal(k.toString()).multiply(BigD_1000000).multiply(BigD_40).divide(BigD_60,RoundingMode.HALF_EVEN).divide(BigD_8,RoundingMode.HALF_EVEN).divide(BigDecimal.TEN,RoundingMode.HALF_EVEN).intValue()  + Mesh2Latitude;
        Meshx2Longitude = new BigDecimal(k2.toString()).multiply(BigD_1000000).divide(BigD_8,RoundingMode.HALF_EVEN).divide(BigDecimal.TEN,RoundingMode.HALF_EVEN).intValue() + Mesh2Longitude;

        // A 10×10 split into 30-second rows and 45-second columns: 269.157 gives 8 and 40 gives 0,
        // so the code is "5339-36-80". The remainders then become 29.157 and 40 seconds.
        k=E6.divide(BigD_30,0, RoundingMode.DOWN);
        k2=  E4.divide(BigD_45,0, RoundingMode.DOWN);

        this.Mesh3 = this.Mesh2 + "-" + k.toString() + k2.toString();

        E6 = E6.subtract(k.multiply(BigD_30));

        E4=E4.subtract(k2.multiply(BigD_45));

        Mesh3Latitude = new BigDecimal(k.toString()).multiply(BigD_1000000).multiply(BigD_40).divide(BigD_60,RoundingMode.HALF_EVEN).divide(BigD_8,RoundingMode.HALF_EVEN).divide(BigDecimal.TEN,RoundingMode.HALF_EVEN).intValue()  + Mesh2Latitude;
        Mesh3Longitude = new BigDecimal(k2.toString()).multiply(BigD_1000000).divide(BigD_8,RoundingMode.HALF_EVEN).divide(BigDecimal.TEN,RoundingMode.HALF_EVEN).intValue() + Mesh2Longitude;


        // Hundredths of 3 and 4.5 seconds: 29.157 gives 9 and 40 gives 8, so the code is
        // "5339-36-80-98". Its corner offsets are 7500 and 10000 millionths, giving 35657500 and
        // 139760000.
        k=E6.divide(BigD_3,0, RoundingMode.DOWN);
        k2=  E4.divide(BigD_4_5,0, RoundingMode.DOWN);

        this.Mesh7 = this.Mesh3 + "-" + k.toString() + k2.toString();

        Mesh7Latitude = new BigDecimal(k.toString()).multiply(BigD_1000000).multiply(BigD_40).divide(BigD_60,RoundingMode.HALF_EVEN).divide(BigD_8,RoundingMode.HALF_EVEN).divide(BigDecimal.TEN,RoundingMode.HALF_EVEN).divide(BigDecimal.TEN,RoundingMode.HALF_EVEN).intValue() + Mesh3Latitude ;
        Mesh7Longitude = new BigDecimal(k2.toString()).multiply(BigD_1000000).divide(BigD_8,RoundingMode.HALF_EVEN).divide(BigDecimal.TEN,RoundingMode.HALF_EVEN).divide(BigDecimal.TEN,RoundingMode.HALF_EVEN).intValue() + Mesh3Longitude;

        // From here on, k2 holds the latitude index and k the longitude index, the reverse of the
        // Mesh3 and Mesh7 steps. Halves of 15 and 22.5 seconds: 29.157 gives 1 and 40 gives 1, so
        // the digit is "4" and the corner gains 4166 and 6250.
        k2 = E6.divide(BigD_15,0, RoundingMode.DOWN);
        k = E4.divide(BigD_22_5,0, RoundingMode.DOWN);
        String wN;
        if(k2.compareTo(BigDecimal.ZERO)==0) {
            if(k.compareTo(BigDecimal.ZERO)==0) {
                //方位系ID = “1”
                wN = "1";
                Mesh4Latitude=Mesh3Latitude;
                Mesh4Longitude=Mesh3Longitude;
            }else {
                //方位系ID = “2”
                wN = "2";
                Mesh4Longitude = Mesh3Longitude + getMesh4LongitudeSpan();
                Mesh4Latitude=Mesh3Latitude;
            }
        }else {
            if(k.compareTo(BigDecimal.ZERO)==0) {
                //方位系ID = “3”
                wN = "3";
                Mesh4Latitude = Mesh3Latitude + getMesh4LatitudeSpan();
                Mesh4Longitude = Mesh3Longitude;
            }else {
                //方位系ID = “4”
                wN = "4";
                Mesh4Latitude = Mesh3Latitude + getMesh4LatitudeSpan();
                Mesh4Longitude = Mesh3Longitude + getMesh4LongitudeSpan();
            }
        }

        // Reducing here makes Mesh5 split the chosen Mesh4 quadrant; the remainders become 14.157
        // and 17.5.
        E6 = E6.subtract(k2.multiply(BigD_15));

        E4=E4.subtract(k.multiply(BigD_22_5));

        this.Mesh4 =this.Mesh3 + "-" + wN;

        // Halves of 7.5 and 11.25 seconds: 14.157 and 17.5 both give 1, so the digit is "4" and
        // the remainders become 6.657 and 6.25.
        k2 = E6.divide(BigD_7_5,0, RoundingMode.DOWN);
        k = E4.divide(BigD_11_25,0, RoundingMode.DOWN);
        if(k2.compareTo(BigDecimal.ZERO)==0) {
            if(k.compareTo(BigDecimal.ZERO)==0) {
                //方位系ID = “1”
                wN = "1";
                Mesh5Latitude=Mesh4Latitude;
                Mesh5Longitude=Mesh4Longitude;
            }else {
                //方位系ID = “2”
                wN = "2";
                Mesh5Latitude=Mesh4Latitude;
                Mesh5Longitude=Mesh4Longitude + getMesh5LongitudeSpan();
            }
        }else {
            if(k.compareTo(BigDecimal.ZERO)==0) {
                //方位系ID = “3”
                wN = "3";
                Mesh5Latitude = Mesh4Latitude + getMesh5LatitudeSpan();
                Mesh5Longitude=Mesh4Longitude;
            }else {
                //方位系ID = “4”
                wN = "4";
                Mesh5Latitude = Mesh4Latitude + getMesh5LatitudeSpan();
                Mesh5Longitude=Mesh4Longitude + getMesh5LongitudeSpan();
            }
        }

        E6 = E6.subtract(k2.multiply(BigD_7_5));
        E4=E4.subtract(k.multiply(BigD_11_25));

        this.Mesh5 = this.Mesh4 + "-" + wN;


        // Halves of 3.75 and 5.625 seconds: 6.657 and 6.25 both give 1, so the example ends at
        // "5339-36-80-4-4-4".
        k2 = E6.divide(BigD_3_75,0, RoundingMode.DOWN);
        k = E4.divide(BigD_5_625,0, RoundingMode.DOWN);
        if(k2.compareTo(BigDecimal.ZERO)==0) {
            if(k.compareTo(BigDecimal.ZERO)==0) {
                //方位系ID = “1”
                wN = "1";
                Mesh6Latitude=Mesh5Latitude;
                Mesh6Longitude=Mesh5Longitude;
            }else {
                //方位系ID = “2”
                Mesh6Latitude=Mesh5Latitude;
                Mesh6Longitude=Mesh5Longitude + getMesh6LongitudeSpan();
                wN = "2";
            }
        }else {
            if(k.compareTo(BigDecimal.ZERO)==0) {
                //方位系ID = “3”
                wN = "3";
                Mesh6Latitude =Mesh5Latitude + getMesh6LatitudeSpan();
                Mesh6Longitude=Mesh5Longitude;
            }else {
                //方位系ID = “4”
                wN = "4";
                Mesh6Latitude =Mesh5Latitude + getMesh6LatitudeSpan();
                Mesh6Longitude =Mesh5Longitude + getMesh6LongitudeSpan();
            }
        }

        E6 = E6.subtract(k2.multiply(BigD_3_75));
        E4=E4.subtract(k.multiply(BigD_5_625));
        this.Mesh6 = this.Mesh5 + "-" + wN;

    }


    /**
     * Every code field is filled by the constructor, which either completes setMeshCode or throws,
     * so only an index outside 0 to 8 yields "".
     */
    public String getMesh(int MeshNo){

        String retMesh;

        switch (MeshNo) {
            case iMesh1No:
                retMesh = getMesh1();break;
            case iMesh2No:
                retMesh = getMesh2();break;
            case iMeshx5No:
                retMesh = getMeshx5();break;
            case iMeshx2No:
                retMesh = getMeshx2();break;
            case iMesh3No:
                retMesh = getMesh3();break;
            case iMesh4No:
                retMesh = getMesh4();break;
            case iMesh5No:
                retMesh = getMesh5();break;
            case iMesh6No:
                retMesh = getMesh6();break;
            case iMesh7No:
                retMesh = getMesh7();break;
            default:
                retMesh = "";break;
        }

        return retMesh;
    }

    public String getMesh1() {

        return this.Mesh1;
    }

    public String getMesh2() {

        return this.Mesh2;
    }

    public String getMesh3() {

        return this.Mesh3;
    }

    public String getMesh4() {

        return this.Mesh4;
    }

    public String getMesh5() {

        return this.Mesh5;
    }

    public String getMesh6() {

        return this.Mesh6;
    }

    public String getMesh7() {

        return this.Mesh7;
    }

    public String getMeshx5() {

        return this.Meshx5;
    }

    public String getMeshx2() {

        return this.Meshx2;
    }

    /**
     * Returns the stored corner for a level index, and 0 for an index outside 0 to 8.
     */
    public int getMeshLatitude(int MeshNo){

        int retInt;

        switch (MeshNo) {
            case iMesh1No:
                retInt = getMesh1Latitude();break;
            case iMesh2No:
                retInt = getMesh2Latitude();break;
            case iMeshx5No:
                retInt = getMeshx5Latitude();break;
            case iMeshx2No:
                retInt = getMeshx2Latitude();break;
            case iMesh3No:
                retInt = getMesh3Latitude();break;
            case iMesh4No:
                retInt = getMesh4Latitude();break;
            case iMesh5No:
                retInt = getMesh5Latitude();break;
            case iMesh6No:
                retInt = getMesh6Latitude();break;
            case iMesh7No:
                retInt = getMesh7Latitude();break;
            default:
                retInt = 0;break;
        }

        return retInt;
    }

    public int getMeshLongitude(int MeshNo){

        int retInt;

        switch (MeshNo) {
            case iMesh1No:
                retInt = getMesh1Longitude();break;
            case iMesh2No:
                retInt = getMesh2Longitude();break;
            case iMeshx5No:
                retInt = getMeshx5Longitude();break;
            case iMeshx2No:
                retInt = getMeshx2Longitude();break;
            case iMesh3No:
                retInt = getMesh3Longitude();break;
            case iMesh4No:
                retInt = getMesh4Longitude();break;
            case iMesh5No:
                retInt = getMesh5Longitude();break;
            case iMesh6No:
                retInt = getMesh6Longitude();break;
            case iMesh7No:
                retInt = getMesh7Longitude();break;
            default:
                retInt = 0;break;
        }

        return retInt;
    }

    public int getMesh1Latitude() {

        return this.Mesh1Latitude;

    }

    public int getMesh1Longitude() {

        return this.Mesh1Longitude;

    }

    public int getMesh2Latitude() {

        return this.Mesh2Latitude;

    }

    public int getMesh2Longitude() {

        return this.Mesh2Longitude;

    }

    public int getMesh3Latitude() {

        return this.Mesh3Latitude;

    }

    public int getMesh3Longitude() {

        return this.Mesh3Longitude;

    }

    public int getMesh4Latitude() {

        return this.Mesh4Latitude;

    }

    public int getMesh4Longitude() {

        return this.Mesh4Longitude;

    }

    public int getMesh5Latitude() {

        return this.Mesh5Latitude;

    }

    public int getMesh5Longitude() {

        return this.Mesh5Longitude;

    }

    public int getMesh6Latitude() {

        return this.Mesh6Latitude;

    }

    public int getMesh6Longitude() {

        return this.Mesh6Longitude;

    }

    public int getMesh7Latitude() {

        return this.Mesh7Latitude;

    }

    public int getMesh7Longitude() {

        return this.Mesh7Longitude;

    }

    public int getMeshx5Latitude() {

        return this.Meshx5Latitude;

    }

    public int getMeshx5Longitude() {

        return this.Meshx5Longitude;

    }

    public int getMeshx2Latitude() {

        return this.Meshx2Latitude;

    }

    public int getMeshx2Longitude() {

        return this.Meshx2Longitude;

    }

    /**
     * Returns the level's corner moved by intDataNo whole cells, and 0 for an index outside 0 to
     * 8.
     */
    public int getMeshLatitudeMove(int MeshNo, int intDataNo){

        int retInt;

        switch (MeshNo) {
            case iMesh1No:
                retInt = getMesh1LatitudeMove(intDataNo);break;
            case iMesh2No:
                retInt = getMesh2LatitudeMove(intDataNo);break;
            case iMeshx5No:
                retInt = getMeshx5LatitudeMove(intDataNo);break;
            case iMeshx2No:
                retInt = getMeshx2LatitudeMove(intDataNo);break;
            case iMesh3No:
                retInt = getMesh3LatitudeMove(intDataNo);break;
            case iMesh4No:
                retInt = getMesh4LatitudeMove(intDataNo);break;
            case iMesh5No:
                retInt = getMesh5LatitudeMove(intDataNo);break;
            case iMesh6No:
                retInt = getMesh6LatitudeMove(intDataNo);break;
            case iMesh7No:
                retInt = getMesh7LatitudeMove(intDataNo);break;
            default:
                retInt = 0;break;
        }

        return retInt;
    }

    public int getMeshLongitudeMove(int MeshNo, int intDataNo){

        int retInt;

        switch (MeshNo) {
            case iMesh1No:
                retInt = getMesh1LongitudeMove(intDataNo);break;
            case iMesh2No:
                retInt = getMesh2LongitudeMove(intDataNo);break;
            case iMeshx5No:
                retInt = getMeshx5LongitudeMove(intDataNo);break;
            case iMeshx2No:
                retInt = getMeshx2LongitudeMove(intDataNo);break;
            case iMesh3No:
                retInt = getMesh3LongitudeMove(intDataNo);break;
            case iMesh4No:
                retInt = getMesh4LongitudeMove(intDataNo);break;
            case iMesh5No:
                retInt = getMesh5LongitudeMove(intDataNo);break;
            case iMesh6No:
                retInt = getMesh6LongitudeMove(intDataNo);break;
            case iMesh7No:
                retInt = getMesh7LongitudeMove(intDataNo);break;
            default:
                retInt = 0;break;
        }

        return retInt;
    }

    /**
     * Int arithmetic runs left to right, so the product is formed before any truncating division:
     * 3 gives 120000000 / 2 / 3 / 10 = 2000000 exactly, not 3 × 666666. Because 54 × 40000000
     * exceeds the int range, an intDataNo beyond ±53 wraps; this holds for every latitude Move
     * method, since each multiplies by 40000000 first.
     */
    public int getMesh1LatitudeMove(int intDataNo) {

        return this.Mesh1Latitude + intDataNo * 40000000/2/3/10;

    }

    /**
     * One column is one degree, so an intDataNo beyond ±2147 overflows the int product.
     */
    public int getMesh1LongitudeMove(int intDataNo) {

        return this.Mesh1Longitude + intDataNo * 1000000;

    }

    public int getMesh2LatitudeMove(int intDataNo) {

        // One cell is 40000000 / 480, which truncates to 83333 for intDataNo 1; a negative count
        // moves south, and each division truncates toward zero.
        return this.Mesh2Latitude + intDataNo * 40000000/2/3/10/8;

    }

    public int getMesh2LongitudeMove(int intDataNo) {

        return this.Mesh2Longitude + intDataNo * 1000000/8;

    }

    public int getMeshx5LatitudeMove(int intDataNo) {

        // One step is 41666 in latitude and 62500 in longitude.
        return this.Meshx5Latitude + intDataNo * 40000000/2/3/10/8/2;

    }

    public int getMeshx5LongitudeMove(int intDataNo) {

        return this.Meshx5Longitude + intDataNo * 1000000/8/2;

    }

    public int getMeshx2LatitudeMove(int intDataNo) {

        // One step is 16666, which is two Mesh3 rows, matching the doubled digits in the Meshx2
        // code.
        return this.Meshx2Latitude + intDataNo * 40000000/2/3/10/8/5;

    }

    public int getMeshx2LongitudeMove(int intDataNo) {

        return this.Meshx2Longitude + intDataNo * 1000000/8/5;

    }

    public int getMesh3LatitudeMove(int intDataNo) {

        return this.Mesh3Latitude + intDataNo * 40000000/2/3/10/8/10;

    }

    public int getMesh3LongitudeMove(int intDataNo) {

        return this.Mesh3Longitude + intDataNo * 1000000/8/10;

    }

    public int getMesh4LatitudeMove(int intDataNo) {

        // One step is 4166, and the Mesh5 and Mesh6 steps below are 2083 and 1041.
        return this.Mesh4Latitude + intDataNo * 40000000/2/3/10/8/10/2;

    }

    public int getMesh4LongitudeMove(int intDataNo) {

        return this.Mesh4Longitude + intDataNo * 1000000/8/10/2;

    }

    public int getMesh5LatitudeMove(int intDataNo) {

        return this.Mesh5Latitude + intDataNo * 40000000/2/3/10/8/10/2/2;

    }

    public int getMesh5LongitudeMove(int intDataNo) {

        return this.Mesh5Longitude + intDataNo * 1000000/8/10/2/2;

    }

    public int getMesh6LatitudeMove(int intDataNo) {

        return this.Mesh6Latitude + intDataNo * 40000000/2/3/10/8/10/2/2/2;

    }

    public int getMesh6LongitudeMove(int intDataNo) {

        // 1000000 / 8 / 10 / 2 / 2 / 2 truncates through 1562.5 to 1562.
        return this.Mesh6Longitude + intDataNo * 1000000/8/10/2/2/2;

    }

    public int getMesh7LatitudeMove(int intDataNo) {

        // One step is 833 latitude millionths, and the longitude step below is 1250.
        return this.Mesh7Latitude + intDataNo * 40000000/2/3/10/8/10/10;

    }

    public int getMesh7LongitudeMove(int intDataNo) {

        return this.Mesh7Longitude + intDataNo * 1000000/8/10/10;

    }

    /**
     * Returns the level's cell height in millionths of a degree, and 0 for an index outside 0 to
     * 8.
     */
    public int getMeshLatitudeSpan(int MeshNo){

        int retInt;

        switch (MeshNo) {
            case iMesh1No:
                retInt = getMesh1LatitudeSpan();break;
            case iMesh2No:
                retInt = getMesh2LatitudeSpan();break;
            case iMeshx5No:
                retInt = getMeshx5LatitudeSpan();break;
            case iMeshx2No:
                retInt = getMeshx2LatitudeSpan();break;
            case iMesh3No:
                retInt = getMesh3LatitudeSpan();break;
            case iMesh4No:
                retInt = getMesh4LatitudeSpan();break;
            case iMesh5No:
                retInt = getMesh5LatitudeSpan();break;
            case iMesh6No:
                retInt = getMesh6LatitudeSpan();break;
            case iMesh7No:
                retInt = getMesh7LatitudeSpan();break;
            default:
                retInt = 0;break;
        }

        return retInt;
    }

    public int getMeshLongitudeSpan(int MeshNo){

        int retInt;

        switch (MeshNo) {
            case iMesh1No:
                retInt = getMesh1LongitudeSpan();break;
            case iMesh2No:
                retInt = getMesh2LongitudeSpan();break;
            case iMeshx5No:
                retInt = getMeshx5LongitudeSpan();break;
            case iMeshx2No:
                retInt = getMeshx2LongitudeSpan();break;
            case iMesh3No:
                retInt = getMesh3LongitudeSpan();break;
            case iMesh4No:
                retInt = getMesh4LongitudeSpan();break;
            case iMesh5No:
                retInt = getMesh5LongitudeSpan();break;
            case iMesh6No:
                retInt = getMesh6LongitudeSpan();break;
            case iMesh7No:
                retInt = getMesh7LongitudeSpan();break;
            default:
                retInt = 0;break;
        }

        return retInt;
    }

    public String getLatitude() {

        return this.Latitude;

    }

    public String getLongitude() {

        return this.Longitude;

    }

    /**
     * Comes from the parsed seconds, not from the constructor's int argument, so it can differ
     * from that argument by the thousandth-of-second truncation.
     */
    public int getintLatitude() {

        return this.intLatitude;

    }

    public int getintLongitude() {

        return this.intLongitude;

    }

    /**
     * Returns the last length characters, or the whole string when it is shorter than length; a
     * length of 0 gives "".
     */
    public String NSDevRight(String strStr, int length){
        if (length <= strStr.length()){
            strStr = strStr.substring(strStr.length() - length);
        }
        return(strStr);
    }

    private String strLatitudeLongitude(int Int_Value) {

        BigDecimal BigD_Value = new BigDecimal(Int_Value);

        // These locals shadow the instance constants of the same names.
        BigDecimal BigD_1000000;
        BigDecimal BigD_1000;
        BigDecimal BigD_60;

        BigD_1000000 = new BigDecimal(1000000);
        BigD_1000 = new BigDecimal(1000);
        BigD_60 = new BigDecimal(60);


        BigDecimal BigD_ret;
        BigDecimal BigD_ret2;
        BigDecimal BigD_ret3;

        String StrSEC = "";

        // Degrees are truncated to six decimals and then cut to a whole number toward zero with
        // setScale(0, DOWN).
        BigD_ret = BigD_Value.divide(BigD_1000000,6, RoundingMode.DOWN);

        BigD_ret = BigD_ret.setScale(0, RoundingMode.DOWN);
        StrSEC = BigD_ret.toString() + ".";

        BigD_ret2 = BigD_Value.divide(BigD_1000000, 6, RoundingMode.DOWN);

        BigD_ret = BigD_ret2.subtract(BigD_ret);

        BigD_ret2 = BigD_ret.multiply(BigD_60);

        BigD_ret = BigD_ret2.setScale(0, RoundingMode.DOWN);

        StrSEC = StrSEC + BigDZeroNumformat(BigD_ret, 2) + ".";

        BigD_ret3 = BigD_ret2.subtract(BigD_ret);

        BigD_ret2 = BigD_ret3.multiply(BigD_60);

        BigD_ret = BigD_ret2.setScale(0, RoundingMode.DOWN);

        StrSEC = StrSEC + BigDZeroNumformat(BigD_ret, 2) + ".";

        BigD_ret3 = BigD_ret2.subtract(BigD_ret);

        BigD_ret2 = BigD_ret3.multiply(BigD_1000);

        // Only the thousandths are rounded, using HALF_EVEN; minutes and seconds above are
        // truncated.
        BigD_ret = BigD_ret2.setScale(0, RoundingMode.HALF_EVEN);

        // Thousandths that round up to 1000 carry into the seconds, minutes and degrees.
        if (BigD_ret.compareTo(BigD_1000) == 0) {
            return NSDMap.DegToDms(Int_Value / 1000000.0, 3);
        }

        StrSEC = StrSEC + BigDZeroNumformat(BigD_ret, 3);

        return StrSEC;

    }

    /**
     * A pattern of width zeros pads to at least width integer digits without cutting longer values
     * and shows no fraction digits: 7 with width 2 gives "07", and 123 with width 2 gives "123".
     */
    public String BigDZeroNumformat(BigDecimal BigD_Num, int width) {

        String LeftZerof = Repeat("0", width);

        String Zerocont;

        DecimalFormat decform = new DecimalFormat(LeftZerof);
        Zerocont = decform.format(BigD_Num);

        return Zerocont;
    }

    /**
     * Concatenates No copies of txt; zero or a negative count gives "".
     */
    public String Repeat(String txt, int No){

        String zero_return = "";

        for (int I1 = 0; I1 <= No -1 ; I1++) {
            zero_return = zero_return + txt;
        }

        return zero_return;
    }

    /**
     * The division is done in double and the cast truncates: 666666.67 becomes 666666. The
     * quadrant steps in setMeshCode add these truncated spans.
     */
    public int getMesh1LatitudeSpan() {

        return (int) (40000000 / 2.0 / 3 / 10 );

    }

    public int getMesh1LongitudeSpan() {

        return 1000000;

    }

    public int getMesh2LatitudeSpan() {

        // 83333.33 truncates to 83333, and the longitude span below is exactly 125000.
        return (int) (40000000 / 2.0 / 3 / 10 / 8 );

    }

    public int getMesh2LongitudeSpan() {

        return (int) (1000000 / 8.0 );

    }

    public int getMesh3LatitudeSpan() {

        return (int) (40000000 / 2.0 / 3 / 10 / 8 / 10 );

    }

    public int getMesh3LongitudeSpan() {

        return (int) (1000000 / 8.0 / 10 );

    }

    public int getMesh4LatitudeSpan() {

        return (int) (40000000 / 2.0 / 3 / 10 / 8 / 10 / 2 );

    }

    public int getMesh4LongitudeSpan() {

        // Exactly 6250; the Mesh5 longitude span is 3125.
        return (int) (1000000 / 8.0 / 10 / 2.0 );

    }

    public int getMesh5LatitudeSpan() {

        return (int) (40000000 / 2.0 / 3 / 10 / 8 / 10 / 2 / 2 );

    }

    public int getMesh5LongitudeSpan() {

        return (int) (1000000 / 8.0 / 10 / 2.0 / 2 );

    }

    public int getMesh6LatitudeSpan() {

        return (int) (40000000 / 2.0 / 3 / 10 / 8 / 10 / 2 / 2 / 2 );

    }

    public int getMesh6LongitudeSpan() {

        // 1562.5 truncates to 1562.
        return (int) (1000000 / 8.0 / 10 / 2.0 / 2 / 2 );

    }

    public int getMesh7LatitudeSpan() {

        return (int) (40000000 / 2.0 / 3 / 10 / 8 / 10 / 10 );

    }

    public int getMesh7LongitudeSpan() {

        return (int) (1000000 / 8.0 / 10 / 10 );

    }

    public int getMeshx2LatitudeSpan() {

        // 16666.67 truncates to 16666, and the longitude span below is 25000.
        return (int) (40000000 / 2.0 / 3 / 10 / 8 / 5 );

    }

    public int getMeshx2LongitudeSpan() {

        return (int) (1000000 / 8.0 / 5 );

    }

    public int getMeshx5LatitudeSpan() {

        // 41666.67 truncates to 41666, and the longitude span below is 62500.
        return (int) (40000000 / 2.0 / 3 / 10 / 8 / 2 );

    }

    public int getMeshx5LongitudeSpan() {

        return (int) (1000000 / 8.0 / 2.0 );

    }

}
