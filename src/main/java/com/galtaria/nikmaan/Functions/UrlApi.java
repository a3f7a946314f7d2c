package com.galtaria.nikmaan.Functions;

public class UrlApi {

    /**
     * Each endpoint below is built once, when the class loads, by joining this prefix with a path.
     * Reassigning basePath afterwards does not change them, and the prefix must keep its trailing
     * slash. The system property nikmaan.api, where set, takes the place of the given prefix.
     */
    private static String basePath=System.getProperty("nikmaan.api", "https://charity-api.example/api/v1/");
    public static String getProfile=basePath+"getProfileUser";
    public static String getHome=basePath+"getHomeData";
    public static String getCharity=basePath+"getMethods";
    public static String checkExistsUser=basePath+"checkExistsUser";
    public static String verifyCode=basePath+"verifyCode";
    public static String register=basePath+"register";
    public static String login=basePath+"login";
    public static String sendCode=basePath+"sendCode";
    public static String getListTransaction=basePath+"getListTransaction";
    public static String updateProfileUser=basePath+"updateProfileUser";
    public static String getPost=basePath+"getPost";

}
