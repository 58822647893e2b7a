package com.google.android.gms.internal;

/**
 * Stand-in for the Play services state object that ll reads and writes (not served here): the
 * int fields it names.
 */
final class le {
    int A, a, aA, aa, aB, ab, aC, ac, aD, ad, aE, ae, aF, aG, ag, aH;
    int ah, aI, ai, aJ, aj, aK, ak, aL, al, aM, am, aN, an, aO, ao, aP;
    int ap, aQ, aq, aR, ar, aS, as, aT, at, aU, au, aV, av, aW, aw, aX;
    int ax, aY, ay, aZ, az, B, b, bA, ba, bB, bb, bC, bc, bD, bd, bE;
    int be, bF, bf, bG, bg, bH, bh, bI, bi, bJ, bj, bK, bk, bL, bl, bM;
    int bm, bN, bn, bO, bo, bP, bp, bQ, bq, bR, br, bS, bs, bT, bt, bU;
    int bu, bV, bv, bW, bw, bX, bx, bY, by, bZ, bz, C, c, ca, cb, cc;
    int cd, ce, cf, cg, ch, ci, D, d, E, e, F, f, G, g, H, I;
    int i, J, j, K, k, L, l, M, m, N, n, O, o, P, Q, q;
    int R, r, S, s, T, U, u, V, v, w, X, x, Y, y, Z, z;
}
