/*
 * Stand-in for libkgkey, the app's key library (natives of com.zaltatro.framework.player.KGKey),
 * written from KGKey's callers. Only the natives the app calls are here:
 * - getA, getB: the "key" of the statistics records (new install, activation): the MD5, in
 *   lower-case hex, of the arguments joined in their order;
 * - native_encryptString: the "code" of the VIP status requests (a JSON text naming the user):
 *   the text's UTF-8 bytes in upper-case hex, which the server replacement reads back.
 * Plain C, no other library; built by the build into target/native/libkgkey.so.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

/* MD5 (RFC 1321) */

typedef struct {
	uint32_t h[4];
	uint64_t len;
	unsigned char buf[64];
	size_t used;
} md5_ctx;

static const uint32_t K[64] = {
	0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
	0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
	0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
	0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
	0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
	0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
	0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
	0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391
};

static const int R[64] = {
	7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22,
	5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20,
	4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23,
	6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21
};

static void md5_block(md5_ctx *c, const unsigned char *p)
{
	uint32_t w[16], a = c->h[0], b = c->h[1], d = c->h[3], cc = c->h[2];
	int i;
	for (i = 0; i < 16; i++) {
		w[i] = (uint32_t) p[i * 4] | ((uint32_t) p[i * 4 + 1] << 8) | ((uint32_t) p[i * 4 + 2] << 16)
				| ((uint32_t) p[i * 4 + 3] << 24);
	}
	for (i = 0; i < 64; i++) {
		uint32_t f;
		int g;
		if (i < 16) {
			f = (b & cc) | (~b & d);
			g = i;
		} else if (i < 32) {
			f = (d & b) | (~d & cc);
			g = (5 * i + 1) % 16;
		} else if (i < 48) {
			f = b ^ cc ^ d;
			g = (3 * i + 5) % 16;
		} else {
			f = cc ^ (b | ~d);
			g = (7 * i) % 16;
		}
		f += a + K[i] + w[g];
		a = d;
		d = cc;
		cc = b;
		b += (f << R[i]) | (f >> (32 - R[i]));
	}
	c->h[0] += a;
	c->h[1] += b;
	c->h[2] += cc;
	c->h[3] += d;
}

static void md5_init(md5_ctx *c)
{
	c->h[0] = 0x67452301;
	c->h[1] = 0xefcdab89;
	c->h[2] = 0x98badcfe;
	c->h[3] = 0x10325476;
	c->len = 0;
	c->used = 0;
}

static void md5_update(md5_ctx *c, const unsigned char *p, size_t n)
{
	c->len += n;
	while (n > 0) {
		size_t k = 64 - c->used < n ? 64 - c->used : n;
		memcpy(c->buf + c->used, p, k);
		c->used += k;
		p += k;
		n -= k;
		if (c->used == 64) {
			md5_block(c, c->buf);
			c->used = 0;
		}
	}
}

/* The digest as 32 lower-case hex digits and a NUL. */
static void md5_hex(md5_ctx *c, char *out)
{
	static const char hex[] = "0123456789abcdef";
	unsigned char pad[72] = { 0x80 };
	uint64_t bits = c->len * 8;
	size_t padLen = (c->used < 56 ? 56 : 120) - c->used;
	int i;
	for (i = 0; i < 8; i++) {
		pad[padLen + i] = (unsigned char) (bits >> (8 * i));
	}
	md5_update(c, pad, padLen + 8);
	for (i = 0; i < 16; i++) {
		unsigned char byte = (unsigned char) (c->h[i / 4] >> (8 * (i % 4)));
		out[i * 2] = hex[byte >> 4];
		out[i * 2 + 1] = hex[byte & 15];
	}
	out[32] = 0;
}

/* The MD5 of the strings joined in their order (a null one counts as ""). */
static jstring sign(JNIEnv *env, jstring *args, int count)
{
	md5_ctx c;
	char out[33];
	int i;
	md5_init(&c);
	for (i = 0; i < count; i++) {
		if (args[i] != NULL) {
			const char *s = (*env)->GetStringUTFChars(env, args[i], NULL);
			if (s == NULL) {
				return NULL;
			}
			md5_update(&c, (const unsigned char *) s, strlen(s));
			(*env)->ReleaseStringUTFChars(env, args[i], s);
		}
	}
	md5_hex(&c, out);
	return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL Java_com_zaltatro_framework_player_KGKey_getA(JNIEnv *env, jclass cls, jstring h,
		jstring k, jstring f, jstring r, jstring p, jstring m, jstring a, jstring t)
{
	jstring args[] = { h, k, f, r, p, m, a, t };
	return sign(env, args, 8);
}

JNIEXPORT jstring JNICALL Java_com_zaltatro_framework_player_KGKey_getB(JNIEnv *env, jclass cls, jstring f,
		jstring r, jstring a, jstring c, jstring d, jstring p)
{
	jstring args[] = { f, r, a, c, d, p };
	return sign(env, args, 6);
}

JNIEXPORT jstring JNICALL Java_com_zaltatro_framework_player_KGKey_native_1encryptString(JNIEnv *env, jclass cls,
		jstring src)
{
	static const char hex[] = "0123456789ABCDEF";
	const char *s;
	size_t n, i;
	char *out;
	jstring result;
	if (src == NULL) {
		return (*env)->NewStringUTF(env, "");
	}
	s = (*env)->GetStringUTFChars(env, src, NULL);
	if (s == NULL) {
		return NULL;
	}
	n = strlen(s);
	out = malloc(n * 2 + 1);
	if (out == NULL) {
		(*env)->ReleaseStringUTFChars(env, src, s);
		return NULL;
	}
	for (i = 0; i < n; i++) {
		out[i * 2] = hex[(unsigned char) s[i] >> 4];
		out[i * 2 + 1] = hex[(unsigned char) s[i] & 15];
	}
	out[n * 2] = 0;
	(*env)->ReleaseStringUTFChars(env, src, s);
	result = (*env)->NewStringUTF(env, out);
	free(out);
	return result;
}
