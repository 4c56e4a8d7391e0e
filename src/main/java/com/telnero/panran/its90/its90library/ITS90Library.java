/*
 * Declares the Java side of the native "ITS90" library, which is loaded once when the class is
 * first initialized. Every method is native. In this document, callers set up state first (SetR0,
 * StdCCalc or StdRInit) and then call the matching conversion or getter methods.
 */
package com.telnero.panran.its90.its90library;

public class ITS90Library {
    static
    {
        // If the library cannot be found, this throws UnsatisfiedLinkError, an Error that catch
        // blocks for Exception do not intercept.
        System.loadLibrary("ITS90");
    }
    public native float TToE(int iTCType, float fT, float fT0, int iRange);
    public native float EToT(int iTCType, float fE, float fT0, int iRange);
    public native float TToS(int iTCType, float fT, int iRange);
    public native boolean StdCCalc(float fR0, float fHP, float fZn, int i);
    public native void SetR0(float fR0);
    public native float GetStdCE(int i);
    public native double GetStdCa();
    public native double GetStdCb();
    public native double GetStdCc();
    public native void StdRInit(double dR0, int pointNum, double dI90Temp0, double dI90Temp1, double dI90Temp2, double dI90Temp3, double dI90Temp4, double dI90Temp5, double dI90Temp6);
    public native double StdRTToR(double dT);
    public native double StdRRToT(double dR);
    public native double GetStdWt(double dT);
    public native double GetStddWdt(double dT);
    public native double GetStddRdt(double dT);
}
