/* The native library ITS90 behind ITS90Library: ITS-90 thermocouple, platinum resistance and
   standard platinum resistance thermometer conversions. t is in degrees Celsius throughout. */
#include <jni.h>
#include <math.h>

#define F(type, name) JNIEXPORT type JNICALL Java_com_telnero_panran_its90_its90library_ITS90Library_##name(JNIEnv *env, jobject self

/* Thermocouple reference functions (IEC 60584-1), one sub-range a row: type (0 B, 1 E, 2 J,
   3 K, 4 N, 5 R, 6 S, 7 T), upper limit, count, then c0.. of E(t) in mV. */
static const double TC[] = {
  0, 630.615, 7, 0, -2.46508183460e-4, 5.90404211710e-6, -1.32579316360e-9, 1.56682919010e-12,
  -1.69445292400e-15, 6.29903470940e-19,
  0, 1820, 9, -3.89381686210, 2.85717474700e-2, -8.48851047850e-5, 1.57852801640e-7,
  -1.68353448640e-10, 1.11097940130e-13, -4.45154310330e-17, 9.89756408210e-21, -9.37913302890e-25,
  1, 0, 14, 0, 5.86655087080e-2, 4.54109771240e-5, -7.79980486860e-7, -2.58001608430e-8,
  -5.94525830570e-10, -9.32140586670e-12, -1.02876055340e-13, -8.03701236210e-16,
  -4.39794973910e-18, -1.64147763550e-20, -3.96736195160e-23, -5.58273287210e-26, -3.46578420130e-29,
  1, 1000, 11, 0, 5.86655087100e-2, 4.50322755820e-5, 2.89084072120e-8, -3.30568966520e-10,
  6.50244032700e-13, -1.91974955040e-16, -1.25366004970e-18, 2.14892175690e-21,
  -1.43880417820e-24, 3.59608994810e-28,
  2, 760, 9, 0, 5.03811878150e-2, 3.04758369300e-5, -8.56810657200e-8, 1.32281952950e-10,
  -1.70529583370e-13, 2.09480906970e-16, -1.25383953360e-19, 1.56317256970e-23,
  2, 1200, 6, 2.96456256810e2, -1.49761277860, 3.17871039240e-3, -3.18476867010e-6,
  1.57208190040e-9, -3.06913690560e-13,
  3, 0, 11, 0, 3.94501280250e-2, 2.36223735980e-5, -3.28589067840e-7, -4.99048287770e-9,
  -6.75090591730e-11, -5.74103274280e-13, -3.10888728940e-15, -1.04516093650e-17,
  -1.98892668780e-20, -1.63226974860e-23,
  3, 1372, 10, -1.76004136860e-2, 3.89212049750e-2, 1.85587700320e-5, -9.94575928740e-8,
  3.18409457190e-10, -5.60728448890e-13, 5.60750590590e-16, -3.20207200030e-19,
  9.71511471520e-23, -1.21047212750e-26,
  4, 0, 9, 0, 2.61591059620e-2, 1.09574842280e-5, -9.38411115540e-8, -4.64120397590e-11,
  -2.63033577160e-12, -2.26534380030e-14, -7.60893007910e-17, -9.34196678350e-20,
  4, 1300, 11, 0, 2.59293946010e-2, 1.57101418800e-5, 4.38256272370e-8, -2.52611697940e-10,
  6.43118193390e-13, -1.00634715190e-15, 9.97453389920e-19, -6.08632456070e-22,
  2.08492293390e-25, -3.06821961510e-29,
  5, 1064.18, 10, 0, 5.28961729765e-3, 1.39166589782e-5, -2.38855693017e-8, 3.56916001063e-11,
  -4.62347666298e-14, 5.00777441034e-17, -3.73105886191e-20, 1.57716482367e-23, -2.81038625251e-27,
  5, 1664.5, 6, 2.95157925316, -2.52061251332e-3, 1.59564501865e-5, -7.64085947576e-9,
  2.05305291024e-12, -2.93359668173e-16,
  5, 1768.1, 5, 1.52232118209e2, -2.68819888545e-1, 1.71280280471e-4, -3.45895706453e-8,
  -9.34633971046e-15,
  6, 1064.18, 9, 0, 5.40313308631e-3, 1.25934289740e-5, -2.32477968689e-8, 3.22028823036e-11,
  -3.31465196389e-14, 2.55744251786e-17, -1.25068871393e-20, 2.71443176145e-24,
  6, 1664.5, 5, 1.32900444085, 3.34509311344e-3, 6.54805192818e-6, -1.64856259209e-9,
  1.29989605174e-14,
  6, 1768.1, 5, 1.46628232636e2, -2.58430516752e-1, 1.63693574641e-4, -3.30439046987e-8,
  -9.43223690612e-15,
  7, 0, 15, 0, 3.87481063640e-2, 4.41944343470e-5, 1.18443231050e-7, 2.00329735540e-8,
  9.01380195590e-10, 2.26511565930e-11, 3.60711542050e-13, 3.84939398830e-15, 2.82135219250e-17,
  1.42515947790e-19, 4.87686622860e-22, 1.07955392700e-24, 1.39450270620e-27, 7.97951539270e-31,
  7, 400, 9, 0, 3.87481063640e-2, 3.32922278800e-5, 2.06182434040e-7, -2.18822568460e-9,
  1.09968809280e-11, -3.08157587720e-14, 4.54791352900e-17, -2.75129016730e-20,
};
/* ITS-90 reference function: A0..A12 below 273.16 K, C0..C9 above. */
static const double A[] = {-2.13534729, 3.18324720, -1.80143597, 0.71727204, 0.50344027,
  -0.61899395, -0.05332322, 0.28021362, 0.10715224, -0.29302865, 0.04459872, 0.11868632, -0.05248134};
static const double C[] = {2.78157254, 1.64650916, -0.13714390, -0.00649767, -0.00234444,
  0.00511868, 0.00187982, -0.00204472, -0.00046122, 0.00045724};

static double ptR0 = 100;               /* R0 of the Pt type (SetR0) */
static double stdA, stdB, stdC;         /* StdCCalc's fit */
static double sprtR0, dev[8];           /* StdRInit: R0 and 0, d0..d6 of the deviation function */

/* c0 + c1 x + ... + c(n-1) x^(n-1), and its derivative in *d */
static double poly(const double *c, int n, double x, double *d) {
  double p = 0;
  *d = 0;
  while (n--) {
    *d = *d * x + p;
    p = p * x + c[n];
  }
  return p;
}

/* E(t) in mV of a thermocouple, or R(t) in ohms of Pt (type 8); dE/dt in *d */
static double tcE(int type, double t, double *d) {
  if (type == 8) {
    double c = t < 0 ? -4.183e-12 : 0;
    *d = ptR0 * (3.9083e-3 - 2 * 5.775e-7 * t + c * (4 * t - 300) * t * t);
    return ptR0 * (1 + 3.9083e-3 * t - 5.775e-7 * t * t + c * (t - 100) * t * t * t);
  }
  const double *p = TC, *c = 0;
  int n = 0;
  for (; p < TC + sizeof TC / sizeof *TC; p += 3 + (int) p[2]) {
    if ((int) p[0] != type) continue;
    c = p + 3;
    n = (int) p[2];
    if (t <= p[1]) break;
  }
  if (!c) return *d = 0;
  double e = poly(c, n, t, d);
  if (type == 3 && t > 0) {             /* type K's exponential term */
    double x = t - 126.9686, g = 0.1185976 * exp(-1.183432e-4 * x * x);
    e += g;
    *d += g * -2 * 1.183432e-4 * x;
  }
  return e;
}

static double tToE(int type, double t, double t0) {
  double d;
  return tcE(type, t, &d) - (type == 8 ? 0 : tcE(type, t0, &d));
}

F(jfloat, TToE), jint type, jfloat t, jfloat t0, jint range) {
  return (jfloat) tToE(type, t, t0);
}

/* Newton's method on the direct function, starting at 100 and moving at most 500 a step. */
F(jfloat, EToT), jint type, jfloat e, jfloat t0, jint range) {
  double t = 100, d, step = 1;
  for (int k = 0; k < 100 && fabs(step) > 1e-6; k++) {
    double v = tToE(type, t, t0) - e;
    tcE(type, t, &d);
    step = d != 0 ? v / d : 1;
    t -= fmax(-500, fmin(500, step));
  }
  return (jfloat) t;
}

F(jfloat, TToS), jint type, jfloat t, jint range) {
  double d;
  tcE(type, t, &d);
  return (jfloat) (type == 8 ? d : d * 1000);
}

F(void, SetR0), jfloat r0) {
  ptR0 = r0;
}

/* R(t) = a + b t + c t^2 through R0 at 0, HP at 100 and Zn at 419.527 */
F(jboolean, StdCCalc), jfloat r0, jfloat hp, jfloat zn, jint i) {
  double y1 = (hp - r0) / 100.0, y2 = (zn - r0) / 419.527;
  stdA = r0;
  stdC = (y2 - y1) / (419.527 - 100);
  stdB = y1 - stdC * 100;
  return JNI_TRUE;
}

F(jfloat, GetStdCE), jint i) {
  double t = 50.0 * i;
  return (jfloat) (stdA + stdB * t + stdC * t * t);
}

F(jdouble, GetStdCa)) { return stdA; }
F(jdouble, GetStdCb)) { return stdB; }
F(jdouble, GetStdCc)) { return stdC; }

F(void, StdRInit), jdouble r0, jint pointNum, jdouble d0, jdouble d1, jdouble d2, jdouble d3,
    jdouble d4, jdouble d5, jdouble d6) {
  double d[] = {d0, d1, d2, d3, d4, d5, d6};
  sprtR0 = r0;
  for (int k = 0; k < 7; k++) dev[k + 1] = k < pointNum ? d[k] : 0;
}

/* Wr(t) and dWr/dt in *d */
static double wr(double t, double *d) {
  double T = t + 273.15, p;
  if (T >= 273.16) {
    p = poly(C, 10, (T - 754.15) / 481, d);
    *d /= 481;
    return p;
  }
  p = exp(poly(A, 13, (log(T / 273.16) + 1.5) / 1.5, d));
  *d *= p / (1.5 * T);
  return p;
}

/* W(t), solving W - dW(W) = Wr(t); dW/dt in *d */
static double w(double t, double *d) {
  double r = wr(t, d), W = r, dd;
  for (int k = 0; k < 50; k++) W = r + poly(dev, 8, W - 1, &dd);
  *d /= 1 - dd;
  return W;
}

F(jdouble, GetStdWt), jdouble t) {
  double d;
  return w(t, &d);
}

F(jdouble, StdRTToR), jdouble t) {
  double d;
  return sprtR0 * w(t, &d);
}

F(jdouble, GetStddWdt), jdouble t) {
  double d;
  w(t, &d);
  return d;
}

F(jdouble, GetStddRdt), jdouble t) {
  double d;
  w(t, &d);
  return sprtR0 * d;
}

/* t for which Wr(t) = W - dW(W), W = R/R0, by bisection over ITS-90's SPRT range */
F(jdouble, StdRRToT), jdouble r) {
  double W = r / sprtR0, d, target = W - poly(dev, 8, W - 1, &d), lo = -260, hi = 962;
  for (int k = 0; k < 60; k++) {
    double mid = (lo + hi) / 2;
    if (wr(mid, &d) < target) lo = mid;
    else hi = mid;
  }
  return (lo + hi) / 2;
}
