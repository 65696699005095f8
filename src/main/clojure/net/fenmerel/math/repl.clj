(ns net.fenmerel.math.repl
  "A math REPL: Clojure's own loop, evaluating in this namespace with clojure.math referred.
  -equals, -toString, -hashCode and -clone are left undefined, so repl instances keep Object's."
  (:require [clojure.main :as main]
            [clojure.math :refer :all]))

(defn -main [& args]
  (main/repl :init #(in-ns 'net.fenmerel.math.repl)))
