/*
 * Builds the URLs of the server's web API by joining Config.SERVER with fixed PHP paths, either as
 * static strings or through static methods that append query parameters. Callers use them for
 * login, signout, and fetching live, movie and series categories, listings, guide data, seasons
 * and episodes.
 */
package com.ac.abraiptv.webservice;

import com.ac.abraiptv.param.Config;

public class Rest {

    /**
     * Computed once when the class loads, so they use Config.SERVER's value at that moment; the
     * trailing "?" lets callers append query parameters directly.
     */
    public static String authentification = Config.SERVER + "/api/login/authentification.php?";

    public static String signout = Config.SERVER + "/api/login/signout.php?";

    public static String getParentCategoriesChannels = Config.SERVER + "/api/live/getParentCategoriesChannels.php";

    public static String getCategoriesChannels = Config.SERVER + "/api/live/getCategoriesChannels.php";

    public static String getCategoriesMovies = Config.SERVER + "/api/movie/getCategoriesMovies.php";

    public static String getCategoriesSeries = Config.SERVER + "/api/serie/getCategoriesSeries.php";

    public static String getCategoriesChannelsByParentId(String id){

        return Config.SERVER+"/api/live/getCategoriesChannelsByParentID.php?id=" + id;
    }

    /**
     * The same endpoint without the id parameter.
     */
    public static String getCategoriesChannelsByParentId(){

        return Config.SERVER+"/api/live/getCategoriesChannelsByParentID.php";
    }

    public static String getLiveChannels(String code){

        return Config.SERVER+"/api/live/getLiveChannels.php?code="+code;
    }

    public static String getMovies(String code){

        return Config.SERVER+"/api/movie/getMovies.php?code="+code;
    }

    /**
     * With code "A" and category "5" this returns the movie path followed by "?code=A&category=5".
     */
    public static String getMoviesByCategory(String code,String category){

        return Config.SERVER+"/api/movie/getMoviesByCategory.php?code="+code+"&category="+category;
    }

    public static String getEpgLiveChannels(String channelId){
        return Config.SERVER+"/api/live/getChannelEpg.php?channel_id="+channelId;
    }

    public static String getSeriesByCategory(String id){
        return Config.SERVER+"/api/serie/getSeriesByCategory.php?id="+id;
    }

    public static String getSaisonsBySerie(String id){
        return Config.SERVER+"/api/serie/getSaisonsBySerie.php?id="+id;
    }

    /**
     * Parameters are added in the order id, saison, code.
     */
    public static String getEpisodesBySerieAndSaison(String id,String saison,String code){
        return Config.SERVER+"/api/serie/getEpisodesBySerieAndSaison.php?id="+id+"&saison="+saison+"&code="+code;
    }
}
