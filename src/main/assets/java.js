/* 注入 Web 页面（BannerInfoActivity）：标记页面运行在商户 App 内 */
window.rennelioApp = true;
